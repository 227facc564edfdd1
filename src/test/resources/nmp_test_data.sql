-- A small org for the tests; REPLACE keeps reruns idempotent.
REPLACE INTO nmp_manager.org_user (id, name, current_dept_id, deleted) VALUES
    (100, 'Alice', 4, 0),
    (101, 'Bob', 4, 1);

-- Company 10: HQ > East (Store A, Store B), West (Store C, a soft-deleted store); company 20: Branch.
REPLACE INTO nmp_manager.org_dept_type (id, dept_type, type_name, level, deleted) VALUES
    (1, 1, 'Headquarters', 1, 0),
    (2, 2, 'Region', 2, 0),
    (3, 3, 'Store', 3, 0);
REPLACE INTO nmp_manager.org_dept (id, name, pid, dept_type_id, org_company_id, deleted) VALUES
    (1, 'HQ', 0, 1, 10, 0),
    (2, 'East', 1, 2, 10, 0),
    (3, 'West', 1, 2, 10, 0),
    (4, 'Store A', 2, 3, 10, 0),
    (5, 'Store B', 2, 3, 10, 0),
    (6, 'Store C', 3, 3, 10, 0),
    (7, 'Closed store', 3, 3, 10, 1),
    (8, 'Branch', 0, 1, 20, 0);
REPLACE INTO nmp_manager.org_user_dept (id, user_id, org_dept_id, is_current, deleted) VALUES
    (1, 100, 1, 0, 0),
    (2, 100, 2, 0, 0),
    (3, 100, 3, 0, 0),
    (4, 100, 4, 1, 0),
    (5, 100, 6, 1, 0);
-- Role 1 of user 100 grants menu 'report' on Store A only.
REPLACE INTO nmp_manager.org_user_role (id, user_id, role_id, org_dept_id, deleted) VALUES (1, 100, 1, 4, 0);
REPLACE INTO nmp_manager.org_role_menu (id, role_id, menu_id, deleted) VALUES (1, 1, 1, 0);
REPLACE INTO nmp_manager.org_menu (id, value, deleted) VALUES (1, 'report', 0);
