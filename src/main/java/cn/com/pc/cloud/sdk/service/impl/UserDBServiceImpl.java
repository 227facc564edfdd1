/*
 * Looks up user info through UserMapper.getById, returning null without querying when the id is
 * null or below 1; otherwise the mapper's result is returned unchanged.
 */
package cn.com.pc.cloud.sdk.service.impl;

import cn.com.pc.cloud.sdk.common.pojo.vo.UserInfoVo;
import cn.com.pc.cloud.sdk.mapper.UserMapper;
import cn.com.pc.cloud.sdk.service.IUserService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserDBServiceImpl implements IUserService {

    @Autowired
    UserMapper userMapper;

    @Override
    public UserInfoVo info(Long userId) {
        if (userId == null || userId < 1L) {
            return null;
        }
        return userMapper.getById(userId);
    }
}
