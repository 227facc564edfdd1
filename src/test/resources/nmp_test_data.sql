-- A small org for the tests; REPLACE keeps reruns idempotent.
REPLACE INTO nmp_manager.org_user (id, name, current_dept_id, deleted) VALUES
    (100, 'Alice', 4, 0),
    (101, 'Bob', 4, 1);
