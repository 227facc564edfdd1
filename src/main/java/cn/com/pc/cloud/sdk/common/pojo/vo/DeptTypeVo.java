/*
 * Value describing one dept type by id, type number, name and level, with Lombok accessors, a
 * builder and both constructors.
 */
package cn.com.pc.cloud.sdk.common.pojo.vo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class DeptTypeVo {

    private Long deptTypeId;
    private Integer deptType;
    private String deptTypeName;
    private Integer level;

}
