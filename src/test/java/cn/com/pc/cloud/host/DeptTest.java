/*
 * Checks each IDeptService query against the fixture org, for one user and fixed dept ids. The
 * private render helpers flatten trees and level groups to strings so that one assertEquals
 * compares a whole structure. Chains are reduced to name lists. Every expected literal depends on
 * the fixture data, so a change to that data means updating these values.
 */
package cn.com.pc.cloud.host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.com.pc.cloud.sdk.common.pojo.vo.DeptChainBatchVo;
import cn.com.pc.cloud.sdk.common.pojo.vo.DeptChainVo;
import cn.com.pc.cloud.sdk.common.pojo.vo.DeptGroupVo;
import cn.com.pc.cloud.sdk.common.pojo.vo.DeptTreeVo;
import cn.com.pc.cloud.sdk.common.pojo.vo.DeptTypeVo;
import cn.com.pc.cloud.sdk.common.pojo.vo.DeptVo;
import cn.com.pc.cloud.sdk.service.IDeptService;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * Runs on the org of nmp_test_data.sql.
 */
@SpringBootTest
class DeptTest {

    @Autowired
    IDeptService deptService;

    @Test
    void currentDept() {
        assertEquals(DeptVo.builder().id(4L).name("Store A").build(), deptService.getUserCurrentDeptId(100L));
        // A user id with no current dept is expected to give null, not an exception.
        assertNull(deptService.getUserCurrentDeptId(0L));
    }

    @Test
    void userDeptTreeIsPrunedByMenuCode() {
        // A null menu code applies no menu filter.
        DeptTreeVo tree = deptService.getUserDeptTree(100L, null);
        assertEquals(new DeptTypeVo(1L, 1, "Headquarters", 1), tree.getDeptType());
        // Each node renders as name:level with its children in brackets, so HQ at level 1 holds
        // East and West at level 2.
        assertEquals("HQ:1[East:2[Store A:3], West:2[Store C:3]]", render(tree));
        // The "report" menu code prunes the West branch, leaving only East and its store.
        assertEquals("HQ:1[East:2[Store A:3]]", render(deptService.getUserDeptTree(100L, "report")));
    }

    @Test
    void userAllDeptIds() {
        assertEquals(Set.of(1L, 2L, 3L, 4L, 6L), deptService.getUserAllDeptIds(100L, null));
        // The menu code narrows the set from five ids to three, dropping 3 and 6.
        assertEquals(Set.of(1L, 2L, 4L), deptService.getUserAllDeptIds(100L, "report"));
    }

    @Test
    void userAllDeptGroup() {
        // Groups are expected in ascending level order, with ids within each group also ascending.
        assertEquals("1=[1], 2=[2, 3], 3=[4, 6]", render(deptService.getUserAllDeptGroup(100L, null)));
    }

    @Test
    void deptAllDeptIdsStayInOneCompany() {
        // Starting from dept 2, the result holds its ancestor 1 and its descendants 4 and 5, but
        // not sibling 3.
        assertEquals(Set.of(1L, 2L, 4L, 5L), deptService.getDeptAllDeptIds(List.of(2L)));
        // The pair 4 and 8 is expected to yield an empty set rather than a union.
        assertTrue(deptService.getDeptAllDeptIds(List.of(4L, 8L)).isEmpty());
    }

    @Test
    void deptAllDeptGroup() {
        assertEquals("1=[1], 2=[2], 3=[4, 5]", render(deptService.getDeptAllDeptGroup(List.of(2L))));
    }

    @Test
    void deptChain() {
        // The chain runs from the root down to the requested dept itself.
        assertEquals(List.of("HQ", "East", "Store A"), names(deptService.getDeptChain(4L)));
        // An unknown id gives an empty list rather than null.
        assertTrue(deptService.getDeptChain(99L).isEmpty());
    }

    @Test
    void deptChainBatchKeepsInputOrderAndDropsUnknownIds() {
        // Unknown id 99 is expected to be dropped, and the rest keeps input order, with 6 before
        // 4.
        List<DeptChainBatchVo> batch = deptService.getDeptChainBatch(List.of(6L, 4L, 99L));
        assertEquals(List.of(6L, 4L), batch.stream().map(DeptChainBatchVo::getId).collect(Collectors.toList()));
        assertEquals(List.of("HQ", "West", "Store C"), names(batch.get(0).getChain()));
        assertEquals(List.of("HQ", "East", "Store A"), names(batch.get(1).getChain()));
        // Empty input gives an empty list.
        assertTrue(deptService.getDeptChainBatch(List.of()).isEmpty());
    }

    private static String render(DeptTreeVo vo) {
        // Recurses depth-first and requires getChildren to be non-null, so a leaf must carry an
        // empty list.
        String children = vo.getChildren().stream().map(DeptTest::render).collect(Collectors.joining(", "));
        // getDeptType must be non-null on every node, or this throws.
        String self = vo.getName() + ":" + vo.getDeptType().getLevel();
        return children.isEmpty() ? self : self + "[" + children + "]";
    }

    private static String render(List<DeptGroupVo> groups) {
        // The list toString supplies the "[2, 3]" form.
        return groups.stream().map(g -> g.getLevel() + "=" + g.getDeptIds()).collect(Collectors.joining(", "));
    }

    private static List<String> names(List<DeptChainVo> chain) {
        return chain.stream().map(DeptChainVo::getName).collect(Collectors.toList());
    }
}
