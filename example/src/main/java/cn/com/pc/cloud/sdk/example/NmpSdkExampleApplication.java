/*
 * Starts Spring Boot and, once the context is ready, runs each SDK query once for a user id and a
 * list of dept ids taken from the command line, printing every result. Spring injects the user
 * service, role mapper and dept service. run parses the ids and passes the optional menu code to
 * the user-scoped dept queries.
 */
package cn.com.pc.cloud.sdk.example;

import cn.com.pc.cloud.sdk.mapper.RoleMapper;
import cn.com.pc.cloud.sdk.service.IDeptService;
import cn.com.pc.cloud.sdk.service.IUserService;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * A host application of the SDK, which arrives through its spring.factories. Arguments:
 * {@code <userId> <deptIds, comma-separated> [menuCode]}; prints one line for each SDK call.
 */
@SpringBootApplication
public class NmpSdkExampleApplication implements ApplicationRunner {

    @Autowired
    IUserService userService;
    @Autowired
    RoleMapper roleMapper;
    @Autowired
    IDeptService deptService;

    public static void main(String[] args) {
        SpringApplication.run(NmpSdkExampleApplication.class, args);
    }

    @Override
    public void run(ApplicationArguments args) {
        // Only non-option arguments count, so "--key=value" options are left to Spring.
        List<String> params = args.getNonOptionArgs();
        // With fewer than two arguments the usage line is printed and no query runs.
        if (params.size() < 2) {
            System.out.println("usage: <userId> <deptIds, comma-separated> [menuCode]");
            return;
        }
        // A non-numeric id makes Long.valueOf throw, which aborts the run.
        Long userId = Long.valueOf(params.get(0));
        // For example "2,4" becomes [2, 4], while "2,,4" fails because the empty piece cannot be
        // parsed.
        List<Long> deptIds = Arrays.stream(params.get(1).split(",")).map(Long::valueOf).collect(Collectors.toList());
        // Without a third argument the menu code is null and is passed on unchanged.
        String menuCode = params.size() > 2 ? params.get(2) : null;

        System.out.println("info: " + userService.info(userId));
        System.out.println("getById: " + roleMapper.getById(userId));
        System.out.println("getUserCurrentDeptId: " + deptService.getUserCurrentDeptId(userId));
        System.out.println("getUserDeptTree: " + deptService.getUserDeptTree(userId, menuCode));
        System.out.println("getUserAllDeptIds: " + deptService.getUserAllDeptIds(userId, menuCode));
        System.out.println("getUserAllDeptGroup: " + deptService.getUserAllDeptGroup(userId, menuCode));
        System.out.println("getDeptAllDeptIds: " + deptService.getDeptAllDeptIds(deptIds));
        System.out.println("getDeptAllDeptGroup: " + deptService.getDeptAllDeptGroup(deptIds));
        System.out.println("getDeptChainBatch: " + deptService.getDeptChainBatch(deptIds));
        // deptIds always has an element here, because split returns at least one piece and an
        // empty one has already failed to parse.
        System.out.println("getDeptChain: " + deptService.getDeptChain(deptIds.get(0)));
    }
}
