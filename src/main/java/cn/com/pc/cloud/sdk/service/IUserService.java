package cn.com.pc.cloud.sdk.service;

import cn.com.pc.cloud.sdk.common.pojo.vo.UserInfoVo;

/**
 * User lookup contract; the implementation returns null for a missing user or a non-positive id.
 */
public interface IUserService {

    /**
     * 用户信息
     *
     * @param userId 用户id
     * @return 用户信息：找不到为空
     */
    UserInfoVo info(Long userId);

}
