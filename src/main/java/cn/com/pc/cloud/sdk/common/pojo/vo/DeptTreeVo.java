/*
 * A recursive dept tree node holding an id, a name, a dept type and child nodes.
 */
package cn.com.pc.cloud.sdk.common.pojo.vo;

import java.util.List;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class DeptTreeVo {
    private Long id;
    private String name;
    private DeptTypeVo deptType;
    private List<DeptTreeVo> children;
}
