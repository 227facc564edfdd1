/*
 * Checks that IUserService.info returns only live users, while RoleMapper.getById also returns the
 * soft-deleted fixture user.
 */
package cn.com.pc.cloud.host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import cn.com.pc.cloud.sdk.common.pojo.vo.UserInfoVo;
import cn.com.pc.cloud.sdk.mapper.RoleMapper;
import cn.com.pc.cloud.sdk.service.IUserService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class UserTest {

    @Autowired
    IUserService userService;
    @Autowired
    RoleMapper roleMapper;

    @Test
    void infoGivesLiveUsersOnly() {
        UserInfoVo user = userService.info(100L);
        assertEquals(100L, user.getId());
        assertEquals("Alice", user.getName());
        // User 101 exists, as the mapper test shows, yet info is expected to give null.
        assertNull(userService.info(101L));
        // Unknown and zero ids also give null.
        assertNull(userService.info(999L));
        assertNull(userService.info(0L));
    }

    @Test
    void roleMapperGivesSoftDeletedUsersToo() {
        assertEquals("Bob", roleMapper.getById(101L).getName());
    }
}
