/*
 * A minimal dept reference with an id and a name, built through the Lombok builder.
 */
package cn.com.pc.cloud.sdk.common.pojo.vo;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class DeptVo {
    private Long id;
    private String name;
}
