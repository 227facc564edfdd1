package cn.com.pc.cloud.sdk.common.pojo.vo;

import lombok.Data;

/**
 * A user as MyBatis fills it from org_user.
 */
@Data
public class UserInfoVo {
    /**
     * Boxed fields keep a NULL column as null rather than zero.
     */
    private Long id;
    private String name;
}
