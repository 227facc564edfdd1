package cn.com.pc.cloud.sdk.common.pojo.dto;

import lombok.Data;

/**
 * One dept row as DeptMapper's queries give it; MyBatis fills it through the no-args constructor.
 */
@Data
public class DeptInfoDTO {
    /**
     * Boxed fields keep a NULL column as null rather than zero.
     */
    private Long id;
    private String name;
    private Long pid;
    private Long companyId;
    private Long deptTypeId;
    private Integer deptType;
    private String deptTypeName;
    private Integer level;
    private Integer isCurrent;
}
