/*
 * MyBatis mapper that loads one org_user row by id into a UserInfoVo, with no filter on the
 * deleted flag.
 */
package cn.com.pc.cloud.sdk.mapper;

import cn.com.pc.cloud.sdk.common.pojo.vo.UserInfoVo;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface RoleMapper {

    @Select("SELECT * FROM nmp_manager.org_user where id = #{id}")
    UserInfoVo getById(@Param("id") Long id);
}
