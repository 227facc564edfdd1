/*
 * MyBatis mapper that loads one non-deleted org_user row by id into a UserInfoVo, or null when no
 * row matches.
 */
package cn.com.pc.cloud.sdk.mapper;

import cn.com.pc.cloud.sdk.common.pojo.vo.UserInfoVo;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface UserMapper {

    @Select("SELECT * FROM nmp_manager.org_user where id = #{id} and deleted = 0")
    UserInfoVo getById(@Param("id") Long id);
}
