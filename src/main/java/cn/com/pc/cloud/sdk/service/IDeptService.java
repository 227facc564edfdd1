package cn.com.pc.cloud.sdk.service;

import cn.com.pc.cloud.sdk.common.pojo.vo.DeptChainBatchVo;
import cn.com.pc.cloud.sdk.common.pojo.vo.DeptChainVo;
import cn.com.pc.cloud.sdk.common.pojo.vo.DeptGroupVo;
import cn.com.pc.cloud.sdk.common.pojo.vo.DeptTreeVo;
import cn.com.pc.cloud.sdk.common.pojo.vo.DeptVo;

import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

/**
 * 组织服务接口
 *
 * @ClassName: IDeptService
 */
public interface IDeptService{

    /**
     * 获取用户当前部门id
     *
     * @param userId 用户id
     * @return 为 null 未找到
     */
    DeptVo getUserCurrentDeptId(Long userId);

    /**
     * 获取用户树状组织结构
     *
     * @param userId   用户id
     * @param menuCode 验证权限标识：如果不为空，对树按权限进行剪枝，为空，不剪枝
     * @return 组织树
     */
    DeptTreeVo getUserDeptTree(Long userId, @Nullable String menuCode);

    /**
     * 获取用户所有部门id
     *
     * @param userId   用户id
     * @param menuCode 验证权限标识：如果不为空，对树按权限进行剪枝，为空，不剪枝
     * @return 部门id
     */
    Set<Long> getUserAllDeptIds(Long userId, @Nullable String menuCode);

    /**
     * 获取组织相关所有部门id
     *
     * @param deptIds 部门id
     * @return 相关部门id
     */
    Set<Long> getDeptAllDeptIds(List<Long> deptIds);

    /**
     * 获取用户所有组织树分组
     *
     * @param userId   用户id
     * @param menuCode 验证权限标识：如果不为空，对树按权限进行剪枝，为空，不剪枝
     * @return 每一层的id
     */
    List<DeptGroupVo> getUserAllDeptGroup(Long userId, @Nullable String menuCode);

    /**
     * 获取组织所有组织树分组
     *
     * @param deptIds 部门id
     * @return 每一层的id
     */
    List<DeptGroupVo> getDeptAllDeptGroup(List<Long> deptIds);

    /**
     * 获取组织链
     *
     * @param deptId 部门id
     * @return 组织链，为空则未找到 deptId
     */
    List<DeptChainVo> getDeptChain(Long deptId);

    /**
     * 获取组织链
     *
     * @param deptIds 部门id
     * @return 每一个部门的组织链，找不到部门的会被过滤
     */
    List<DeptChainBatchVo> getDeptChainBatch(List<Long> deptIds);

}
