/*
 * Builder-made value pairing one level with a list of dept ids.
 */
package cn.com.pc.cloud.sdk.common.pojo.vo;

import java.util.List;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class DeptGroupVo {
    private Integer level;
    private List<Long> deptIds;
}
