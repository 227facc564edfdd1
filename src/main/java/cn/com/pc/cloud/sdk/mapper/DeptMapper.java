/*
 * MyBatis mapper that reads a user's current, linked and permitted depts, and a company's depts,
 * from the nmp_manager schema. Every query keeps only rows whose deleted flag is 0 in each joined
 * table.
 */
package cn.com.pc.cloud.sdk.mapper;

import cn.com.pc.cloud.sdk.common.pojo.dto.DeptInfoDTO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.Results;
import org.apache.ibatis.annotations.Select;

public interface DeptMapper {

    /**
     * Returns null when no row matches, for example when the user or the dept is deleted. More
     * than one row makes MyBatis throw.
     */
    @Select({"SELECT d.id, d.name, d.dept_type_id as deptTypeId, t.dept_type as deptType, t.type_name as deptTypeName, t.level",
             "FROM nmp_manager.org_user u, nmp_manager.org_dept d, nmp_manager.org_dept_type t",
            "where u.current_dept_id = d.id and d.dept_type_id = t.id and u.id = #{userId} and u.deleted = 0 and d.deleted = 0 and t.deleted = 0"})
    DeptInfoDTO getUserCurrentDeptId(@Param("userId") Long userId);

    /**
     * Returns every non-deleted dept linked to the user, with is_current marking the current one.
     * The columns are not aliased here, unlike getUserCurrentDeptId; @Results maps them instead.
     */
    @Select({"select d.id, d.name, d.pid, d.dept_type_id, dt.dept_type, dt.type_name, dt.`level`, ud.is_current",
            "from nmp_manager.org_user_dept ud, nmp_manager.org_dept d, nmp_manager.org_dept_type dt where ud.org_dept_id = d.id and d.dept_type_id  = dt.id ",
            "and ud.deleted = 0 and d.deleted =0 and dt.deleted = 0 and ud.user_id = #{userId} "})
    @Results({
            // id, name, pid and level need no entry because their column and property names
            // already match.
            @Result(column = "dept_type_id", property = "deptTypeId"),
            @Result(column = "dept_type", property = "deptType"),
            @Result(column = "type_name", property = "deptTypeName"),
            @Result(column = "is_current", property = "isCurrent")
    })
    List<DeptInfoDTO> getUserAllDept(@Param("userId") Long userId);

    /**
     * Distinct dept ids for which any of the user's roles grants the menu whose value equals
     * menuCode.
     */
    @Select({"select distinct udr.org_dept_id from nmp_manager.org_user_role udr, nmp_manager.org_role_menu rm, nmp_manager.org_menu m",
            "where udr.role_id = rm.role_id and rm.menu_id = m.id",
            "and udr.deleted = 0 and rm.deleted = 0 and m.deleted = 0 ",
            "and udr.user_id = #{userId} and m.value = #{menuCode}"})
    List<Long> getUserPermissionDept(@Param("userId") Long userId, @Param("menuCode")String menuCode);

    /**
     * deptIds must not be empty: [3, 7] renders in (?, ?), but an empty list renders in (). Only
     * id and companyId are filled.
     */
    @Select({"<script>",
            "select d.id, d.org_company_id as companyId",
            "from nmp_manager.org_dept d, nmp_manager.org_dept_type dt where d.dept_type_id  = dt.id ",
            "and d.deleted =0 and dt.deleted = 0 and d.id in ",
            "<foreach collection='deptIds' open='(' item='item' separator=',' close=')'>",
            "#{item}",
            "</foreach>",
            "</script>"})
    List<DeptInfoDTO> batchDeptInfos(@Param("deptIds") List<Long> deptIds);

    /**
     * Unlike batchDeptInfos, this fills name, pid and the type fields for each dept of the
     * company.
     */
    @Select({"select d.id, d.name, d.pid, d.dept_type_id as deptTypeId, dt.dept_type as deptType, dt.type_name as deptTypeName, dt.level",
            "from nmp_manager.org_dept d, nmp_manager.org_dept_type dt where d.dept_type_id  = dt.id ",
            "and d.deleted =0 and dt.deleted = 0 and d.org_company_id = #{companyId} "})
    List<DeptInfoDTO> getCompanyAllDept(@Param("companyId") Long companyId);
}
