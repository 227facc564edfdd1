/*
 * Answers department queries by loading flat department rows from DeptMapper and rebuilding the
 * hierarchy in memory on each call. The user-based methods all go through getUserDeptTree, which
 * groups the user's rows by parent id and builds a tree with buildUserChildTree; getUserAllDeptIds
 * and getUserAllDeptGroup then walk that tree level by level. The id-based methods require every
 * found department to share one company, load that company's full department list, and index it as
 * parent-to-children and child-to-parent maps before climbing to ancestors or descending to
 * descendants. getDeptChain delegates to getDeptChainBatch with a one-element list, and no state
 * besides the injected mappers is kept between calls.
 */
package cn.com.pc.cloud.sdk.service.impl;

import cn.com.pc.cloud.sdk.common.pojo.dto.DeptInfoDTO;
import cn.com.pc.cloud.sdk.common.pojo.vo.DeptChainBatchVo;
import cn.com.pc.cloud.sdk.common.pojo.vo.DeptChainVo;
import cn.com.pc.cloud.sdk.common.pojo.vo.DeptGroupVo;
import cn.com.pc.cloud.sdk.common.pojo.vo.DeptTreeVo;
import cn.com.pc.cloud.sdk.common.pojo.vo.DeptTypeVo;
import cn.com.pc.cloud.sdk.common.pojo.vo.DeptVo;
import cn.com.pc.cloud.sdk.mapper.DeptMapper;
import cn.com.pc.cloud.sdk.mapper.UserMapper;
import cn.com.pc.cloud.sdk.service.IDeptService;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.ListUtil;
import cn.hutool.core.util.StrUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeptDBServiceImpl implements IDeptService {

    private static final Logger log = LoggerFactory.getLogger(DeptDBServiceImpl.class);

    @Autowired
    UserMapper userMapper;
    @Autowired
    DeptMapper deptMapper;

    /**
     * Returns only the id and name of the row the mapper reports as the user's current department;
     * a null or non-positive id, or no row found, logs a warning and yields null.
     */
    @Nullable
    @Override
    public DeptVo getUserCurrentDeptId(Long userId) {
        if (userId == null || userId < 1L) {
            log.warn("getUserCurrentDeptId, userId错误, userId: {}", userId);
            return null;
        }
        DeptInfoDTO deptInfoDTO = deptMapper.getUserCurrentDeptId(userId);
        if (deptInfoDTO == null) {
            log.warn("getUserCurrentDeptId, 用户当前部门为空, value: {}", userId);
            return null;
        }
        return DeptVo.builder()
                .id(deptInfoDTO.getId())
                .name(deptInfoDTO.getName())
                .build();
    }

    /**
     * Rows are linked through pid, and the tree is rooted at pid 0. The result is null for a bad
     * id, when the user has no rows, or when the build yields anything other than exactly one
     * top-level node.
     */
    @Nullable
    @Override
    public DeptTreeVo getUserDeptTree(Long userId, @Nullable String menuCode) {
        if (userId == null || userId < 1L) {
            log.warn("getUserDeptTree, userId错误, userId: {}", userId);
            return null;
        }
        // 获取用户所有组织
        List<DeptInfoDTO> userAllDeptList = deptMapper.getUserAllDept(userId);
        if (CollUtil.isEmpty(userAllDeptList)) {
            log.warn("getUserDeptTree, 用户所有组织为空, userId: {}", userId);
            return null;
        }
        // An empty list turns pruning off in buildUserChildTree. So a null or empty menuCode, or a
        // menuCode for which the mapper returns no departments, gives the unpruned tree.
        List<Long> permDeptList = new ArrayList<>();
        if (StrUtil.isNotEmpty(menuCode)) {
            permDeptList = deptMapper.getUserPermissionDept(userId, menuCode);
        }

        // idTree keeps child ids in the order the mapper returned the rows, and info indexes rows
        // by id for the recursive build.
        Map<Long, List<Long>> idTree = new HashMap<>(userAllDeptList.size());
        Map<Long, DeptInfoDTO> info = new HashMap<>(userAllDeptList.size());
        userAllDeptList.forEach(d -> {
            idTree.computeIfAbsent(d.getPid(), k -> new ArrayList<>()).add(d.getId());
            info.put(d.getId(), d);
        });

        // Only rows whose pid is 0 become roots. For example, a user with rows under two separate
        // top-level departments gets two roots, and so gets null.
        List<DeptTreeVo> treeVos = buildUserChildTree(0L, idTree, info, permDeptList);
        if (treeVos.size() == 1) {
            return treeVos.get(0);
        }
        log.warn("getUserDeptTree, 顶级组织数量错误, userId: {}", userId);
        return null;
    }

    @Override
    public Set<Long> getUserAllDeptIds(Long userId, @Nullable String menuCode) {
        DeptTreeVo treeVo = getUserDeptTree(userId, menuCode);
        if (treeVo == null) {
            return Collections.emptySet();
        }

        Set<Long> deptIds = new HashSet<>();
        // Each pass adds the current level's ids and replaces the frontier with all of their
        // children. The loop can call getChildren without a null check because buildUserChildTree
        // returns an empty list rather than null for a leaf.
        for (List<DeptTreeVo> treeVos = ListUtil.of(treeVo); CollUtil.isNotEmpty(treeVos);) {
            List<DeptTreeVo> newTreeVos = new ArrayList<>();
            for (DeptTreeVo vo : treeVos) {
                deptIds.add(vo.getId());
                newTreeVos.addAll(vo.getChildren());
            }
            treeVos = newTreeVos;
        }
        return deptIds;
    }

    @Override
    public Set<Long> getDeptAllDeptIds(List<Long> deptIds) {
        if (CollUtil.isEmpty(deptIds)) {
            log.warn("getDeptAllDeptIds, 组织id列表为空, deptIds: {}", deptIds);
            return Collections.emptySet();
        }
        List<DeptInfoDTO> batchDeptInfos = deptMapper.batchDeptInfos(deptIds);
        // If no rows are found, no company can be determined, so the method stops here.
        if (CollUtil.isEmpty(batchDeptInfos)) {
            log.warn("getDeptAllDeptIds, 组织id列表组织不存在, deptIds: {}", deptIds);
            return Collections.emptySet();
        }
        List<Long> companyIds =
                batchDeptInfos.stream().map(DeptInfoDTO::getCompanyId).distinct().collect(Collectors.toList());
        // Exactly one company is required. For example, ids 5 and 9 belonging to companies 1 and 2
        // give companyIds [1, 2] and an empty result rather than a partial one.
        if (companyIds.size() != 1) {
            log.warn("getDeptAllDeptIds, 组织id列表对应集团id不一样, deptIds: {}, companyId: {}", deptIds, companyIds);
            return Collections.emptySet();
        }
        Long companyId = companyIds.get(0);
        List<DeptInfoDTO> allDeptList = deptMapper.getCompanyAllDept(companyId);
        if (CollUtil.isEmpty(allDeptList)) {
            return Collections.emptySet();
        }

        // p2c lists children under each pid for descending, c2p holds each id's parent for
        // climbing, and infos shows whether an id exists in this company.
        Map<Long, List<Long>> p2c = new HashMap<>(allDeptList.size());
        Map<Long, Long> c2p = new HashMap<>(allDeptList.size());
        Map<Long, DeptInfoDTO> infos = new HashMap<>();
        allDeptList.forEach(d -> {
            p2c.computeIfAbsent(d.getPid(), k -> new ArrayList<>()).add(d.getId());
            c2p.put(d.getId(), d.getPid());
            infos.put(d.getId(), d);
        });

        Set<Long> allDeptIds = new HashSet<>();
        for (Long deptId : deptIds) {
            if (!infos.containsKey(deptId)) {
                continue;
            }
            allDeptIds.add(deptId);

            // 补充父组织
            Long parentId = c2p.get(deptId);
            // Climbs parents until pid is 0 or unknown; ids of 0 or below stop the climb.
            while (parentId != null && parentId > 0L) {
                allDeptIds.add(parentId);
                parentId = c2p.get(parentId);
            }
            // 补充子组织
            for (List<Long> childDeptIds = p2c.get(deptId); CollUtil.isNotEmpty(childDeptIds); ) {
                // This is a breadth-first descent: each pass adds a whole level and gathers the
                // next level from p2c. The set absorbs repeats when the inputs overlap, for
                // example when both a parent and its child are passed.
                allDeptIds.addAll(childDeptIds);
                List<Long> newChildDeptIds = new ArrayList<>();
                for (Long childDeptId : childDeptIds) {
                    // 获取子组织下一层的组织
                    List<Long> cIds = p2c.get(childDeptId);
                    if (cIds != null) {
                        newChildDeptIds.addAll(cIds);
                    }
                }
                childDeptIds = newChildDeptIds;
            }
        }
        return allDeptIds;
    }

    @Override
    public List<DeptGroupVo> getUserAllDeptGroup(Long userId, String menuCode) {
        DeptTreeVo treeVo = getUserDeptTree(userId, menuCode);
        if (treeVo == null) {
            return Collections.emptyList();
        }

        List<DeptGroupVo> groupVos = new ArrayList<>();
        List<DeptTreeVo> treeVos = ListUtil.of(treeVo);
        while (CollUtil.isNotEmpty(treeVos)) {
            List<DeptTreeVo> newTreeVos = new ArrayList<>();
            // The level is read from the first node at each depth only. For example, depth-two
            // nodes with levels 3 and 4 are reported together under level 3.
            DeptGroupVo groupVo = DeptGroupVo.builder()
                    .level(treeVos.get(0).getDeptType().getLevel())
                    .deptIds(new ArrayList<>(treeVos.size()))
                    .build();
            for (DeptTreeVo vo : treeVos) {
                groupVo.getDeptIds().add(vo.getId());
                newTreeVos.addAll(vo.getChildren());
            }
            groupVos.add(groupVo);
            treeVos = newTreeVos;
        }
        return groupVos;
    }

    @Override
    public List<DeptGroupVo> getDeptAllDeptGroup(List<Long> deptIds) {
        if (CollUtil.isEmpty(deptIds)) {
            log.warn("getDeptAllDeptGroup, 组织id列表为空, deptIds: {}", deptIds);
            return Collections.emptyList();
        }
        List<DeptInfoDTO> batchDeptInfos = deptMapper.batchDeptInfos(deptIds);
        if (CollUtil.isEmpty(batchDeptInfos)) {
            log.warn("getDeptAllDeptGroup, 组织id列表组织不存在, deptIds: {}", deptIds);
            return Collections.emptyList();
        }
        List<Long> companyIds =
                batchDeptInfos.stream().map(DeptInfoDTO::getCompanyId).distinct().collect(Collectors.toList());
        if (companyIds.size() != 1) {
            log.warn("getDeptAllDeptGroup, 组织id列表对应集团id不一样, deptIds: {}, companyId: {}", deptIds, companyIds);
            return Collections.emptyList();
        }
        Long companyId = companyIds.get(0);
        List<DeptInfoDTO> allDeptList = deptMapper.getCompanyAllDept(companyId);
        if (CollUtil.isEmpty(allDeptList)) {
            return Collections.emptyList();
        }

        Map<Long, List<Long>> p2c = new HashMap<>(allDeptList.size());
        Map<Long, Long> c2p = new HashMap<>(allDeptList.size());
        Map<Long, DeptInfoDTO> infos = new HashMap<>();
        allDeptList.forEach(d -> {
            p2c.computeIfAbsent(d.getPid(), k -> new ArrayList<>()).add(d.getId());
            c2p.put(d.getId(), d.getPid());
            infos.put(d.getId(), d);
        });

        Set<Long> allDeptIds = new HashSet<>();
        for (Long deptId : deptIds) {
            // 存在才处理
            if (!infos.containsKey(deptId)) {
                continue;
            }
            allDeptIds.add(deptId);

            // 补充父组织
            Long parentId = c2p.get(deptId);
            while (parentId != null && parentId > 0L) {
                allDeptIds.add(parentId);
                parentId = c2p.get(parentId);
            }
            // 补充子组织
            for (List<Long> childDeptIds = p2c.get(deptId); CollUtil.isNotEmpty(childDeptIds); ) {
                allDeptIds.addAll(childDeptIds);
                List<Long> newChildDeptIds = new ArrayList<>();
                for (Long childDeptId : childDeptIds) {
                    // 获取子组织下一层的组织
                    List<Long> cIds = p2c.get(childDeptId);
                    if (cIds != null) {
                        newChildDeptIds.addAll(cIds);
                    }
                }
                childDeptIds = newChildDeptIds;
            }
        }

        // Entries whose parent lies outside the set are dropped, and the remaining child lists are
        // filtered in place. Key 0 is exempt because 0 never enters allDeptIds, and without it the
        // walk below would have no starting point.
        if (CollUtil.isNotEmpty(allDeptIds)) {
            // 删除不存在在集合中的组织关系
            Iterator<Map.Entry<Long, List<Long>>> it = p2c.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Long, List<Long>> entry = it.next();
                Long parentId = entry.getKey();
                if (parentId != 0L && !allDeptIds.contains(parentId)) {
                    it.remove();
                    continue;
                }
                entry.getValue().removeIf(k -> !allDeptIds.contains(k));
            }
        }

        List<DeptGroupVo> result = new ArrayList<>();

        // Starts from the children of pid 0 and moves down one depth per pass. For example, root 1
        // with kept children 2 and 3 gives the groups [1] and then [2, 3], each labelled with the
        // level of its first id.
        for (List<Long> childs = p2c.get(0L); CollUtil.isNotEmpty(childs); ) {
            List<Long> newChilds = new ArrayList<>();
            DeptTypeVo deptTypeVo = null;
            for (Long childId : childs) {
                if (deptTypeVo == null) {
                    DeptInfoDTO dto = infos.get(childId);
                    deptTypeVo = new DeptTypeVo(dto.getDeptTypeId(), dto.getDeptType(),
                            dto.getDeptTypeName(), dto.getLevel());
                }
                List<Long> cids = p2c.get(childId);
                if (CollUtil.isNotEmpty(cids)) {
                    newChilds.addAll(cids);
                }
            }
            DeptGroupVo groupVo = DeptGroupVo.builder()
                    .level(deptTypeVo != null ? deptTypeVo.getLevel() : null)
                    .deptIds(childs)
                    .build();
            result.add(groupVo);
            childs = newChilds;
        }
        return result;
    }

    @Override
    public List<DeptChainVo> getDeptChain(Long deptId) {
        List<DeptChainBatchVo> chainBatchVos = getDeptChainBatch(ListUtil.of(deptId));
        if (CollUtil.isEmpty(chainBatchVos)) {
            return Collections.emptyList();
        }
        return chainBatchVos.get(0).getChain();
    }

    @Override
    public List<DeptChainBatchVo> getDeptChainBatch(List<Long> deptIds) {
        if (CollUtil.isEmpty(deptIds)) {
            log.warn("getDeptChainBatch, 组织id列表为空, deptIds: {}", deptIds);
            return Collections.emptyList();
        }
        List<DeptInfoDTO> batchDeptInfos = deptMapper.batchDeptInfos(deptIds);
        if (CollUtil.isEmpty(batchDeptInfos)) {
            log.warn("getDeptChainBatch, 组织id列表组织不存在, deptIds: {}", deptIds);
            return Collections.emptyList();
        }
        List<Long> companyIds =
                batchDeptInfos.stream().map(DeptInfoDTO::getCompanyId).distinct().collect(Collectors.toList());
        if (companyIds.size() != 1) {
            log.warn("getDeptChainBatch, 组织id列表对应集团id不一样, deptIds: {}", deptIds);
            return Collections.emptyList();
        }
        Long companyId = companyIds.get(0);
        List<DeptInfoDTO> allDeptList = deptMapper.getCompanyAllDept(companyId);
        if (CollUtil.isEmpty(allDeptList)) {
            return Collections.emptyList();
        }

        Map<Long, Long> c2p = new HashMap<>(allDeptList.size());
        Map<Long, DeptInfoDTO> infos = new HashMap<>();
        allDeptList.forEach(d -> {
            c2p.put(d.getId(), d.getPid());
            infos.put(d.getId(), d);
        });

        List<DeptChainBatchVo> chainBatchVos = new ArrayList<>(deptIds.size());
        for (Long deptId : deptIds) {
            if (!infos.containsKey(deptId)) {
                continue;
            }
            List<DeptChainVo> chainVos = new ArrayList<>();
            Long parentId = deptId;
            // Climbing stops when the parent id is null, 0 or negative, or not in the company
            // list. For example, dept 7 with pid 3, where dept 3 has pid 0, collects [7, 3], which
            // is reversed to [3, 7].
            while (parentId != null && parentId > 0L) {
                DeptInfoDTO info = infos.get(parentId);
                if (info == null) {
                    break;
                }
                chainVos.add(DeptChainVo.builder().id(info.getId()).name(info.getName()).build());
                parentId = c2p.get(parentId);
            }
            chainBatchVos.add(
                    DeptChainBatchVo.builder()
                            .id(deptId)
                            .chain(CollUtil.reverse(chainVos))
                            .build()
            );
        }
        return chainBatchVos;
    }

    /**
     * Recursively builds the nodes below deptId. A node is kept only if it ends up with children
     * or is a current department (isCurrent 1) with none, so branches leading to no current
     * department disappear. When permDeptList is non-empty, current departments missing from it
     * are skipped before any recursion, and parents left empty by this are dropped in turn. For
     * example, root 1 with child 2 (current, not permitted) and child 3 (current, permitted) keeps
     * 1 and 3.
     */
    private List<DeptTreeVo> buildUserChildTree(long deptId,
                                                Map<Long, List<Long>> idTree,
                                                Map<Long, DeptInfoDTO> info,
                                                List<Long> permDeptList) {
        List<Long> childList = idTree.get(deptId);
        if (CollUtil.isEmpty(childList)) {
            return Collections.emptyList();
        }
        List<DeptTreeVo> treeVoList = new ArrayList<>(childList.size());
        for (Long id : childList) {
            DeptInfoDTO deptInfoDTO = info.get(id);
            // 如果有权限验证，判断是不是最后一层
            if (CollUtil.isNotEmpty(permDeptList)) {
                // 是不是最后一层
                if (deptInfoDTO.getIsCurrent() == 1
                        && !permDeptList.contains(id)
                ) {
                    continue;
                }
            }
            DeptTreeVo treeVo = DeptTreeVo.builder()
                    .id(id)
                    .name(deptInfoDTO.getName())
                    .deptType(new DeptTypeVo(deptInfoDTO.getDeptTypeId(), deptInfoDTO.getDeptType(),
                            deptInfoDTO.getDeptTypeName(), deptInfoDTO.getLevel()))
                    .children(buildUserChildTree(id, idTree, info, permDeptList))
                    .build();

            // 有子组织或者是最后一层才保留
            boolean last = deptInfoDTO.getIsCurrent() == 1 && CollUtil.isEmpty(treeVo.getChildren());
            if (CollUtil.isNotEmpty(treeVo.getChildren()) || last) {
                treeVoList.add(treeVo);
            }
        }
        return treeVoList;
    }
}
