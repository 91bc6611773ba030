-- Seed data of the stand-in database.
INSERT INTO SYS_PARA_CONFIGURE (SN, APPTYPE, APPLICATION, PARAKEY, PARANAME, PARAVALUE1) VALUES
  ('1', '1', 'SYSTEM', 'DATASOURCE', '数据库类型(1 Oracle)', '1'),
  ('2', '1', 'SYSTEM', 'LOADINGDIC', '启动时输出字典文件', '1');

INSERT INTO USER_PARA_CONFIGURE (SN, APPTYPE, PARAKEY, PARANAME, PARAVALUE1, BUS_TYPE, STATUS) VALUES
  ('1', '1', 'PAGEROWS', '每页行数', '20', '101101', '100201'),
  ('2', '1', 'OLDKEY', '停用参数', 'x', '101101', '100202');

-- dictionaries: a kind has PARENT_ID 0 and DIC_LAYER 1; its entries have DIC_LAYER 2
INSERT INTO DIC_TREE (ID, PARENT_ID, DIC_CODE, DIC_VALUE, DIC_VALUE_SPELL, DIC_VALUE_ASPELL, DIC_LAYER, IS_LEAF, ORDER_NUM) VALUES
  ('1', '0', 'SF', '性别', 'SF', NULL, '1', '0', 1),
  ('11', '1', '100101', '男', 'nan', 'n', '2', '1', 1),
  ('12', '1', '100102', '女', 'nv', 'n', '2', '1', 2),
  ('2', '0', 'YXBS', '有效标识', 'YXBS', NULL, '1', '0', 2),
  ('21', '2', '100201', '有效', 'youxiao', 'yx', '2', '1', 1),
  ('22', '2', '100202', '无效', 'wuxiao', 'wx', '2', '1', 2),
  ('3', '0', 'YWLX', '业务类型', 'YWLX', NULL, '1', '0', 3),
  ('31', '3', '101101', '报名', 'baoming', 'bm', '2', '1', 1),
  ('32', '3', '101102', '报失', 'baoshi', 'bs', '2', '1', 2),
  ('33', '3', '101103', '退费', 'tuifei', 'tf', '2', '1', 3),
  ('4', '0', 'TXXXZT', '发送状态', 'TXXXZT', NULL, '1', '0', 4),
  ('41', '4', '101301', '未发送', 'weifasong', 'wfs', '2', '1', 1),
  ('42', '4', '101302', '发送中', 'fasongzhong', 'fsz', '2', '1', 2),
  ('43', '4', '101303', '发送完成', 'fasongwancheng', 'fswc', '2', '1', 3),
  ('5', '0', 'TXLX', '发送类型', 'TXLX', NULL, '1', '0', 5),
  ('51', '5', '101401', '手机短信', 'shoujiduanxin', 'sjdx', '2', '1', 1),
  ('52', '5', '101402', '微信', 'weixin', 'wx', '2', '1', 2),
  ('53', '5', '101403', '邮箱', 'youxiang', 'yx', '2', '1', 3),
  ('6', '0', 'TXCJLX', '厂家类型', 'TXCJLX', NULL, '1', '0', 6),
  ('61', '6', '101501', '移动', 'yidong', 'yd', '2', '1', 1),
  ('62', '6', '101502', '联通', 'liantong', 'lt', '2', '1', 2),
  ('7', '0', 'XZZZJB', '行政区划级别', 'XZZZJB', NULL, '1', '0', 7),
  ('71', '7', '1', '省', 'sheng', 's', '2', '1', 1),
  ('72', '7', '2', '市', 'shi', 's', '2', '1', 2),
  ('73', '7', '3', '区县', 'quxian', 'qx', '2', '1', 3);

INSERT INTO TM_DIVISION (DM, MC, JC, LX, CXRQ, CXBS) VALUES
  ('370000', '山东省', '鲁', '1', NULL, '0'),
  ('370100', '济南市', '济南', '2', NULL, '0'),
  ('370102', '历下区', '历下', '3', NULL, NULL),
  ('370199', '已撤销区', '撤销', '3', DATE '2010-01-01', '1');

INSERT INTO ORG_COMPANY (COMPANY_ID, CODE, CNAME, SNAME, COMPANY_TYPE) VALUES
  ('C001', 'HQ', '示例集团公司', '集团', '1');

INSERT INTO ORG_DEPT (JGDM, ORG_CODE, ONAME, SNAME, PID, LEVEL_CODE, STATUS, DIVISION_CODE, COMPANY_ID, ORG_TYPE) VALUES
  ('D001', '001', '示例教育局', '教育局', '0', '001', '100201', '370100', 'C001', '1'),
  ('D002', '001001', '示例第一小学', '一小', 'D001', '001001', '100201', '370102', 'C001', '2'),
  ('D003', '001002', '示例第二中学', '二中', 'D001', '001002', '100201', '370102', 'C001', '3'),
  ('D009', '009', '外部合作单位', '合作', '0', '009', '100201', '370100', 'C001', '9');

INSERT INTO ORG_ROLE (ROLE_ID, CODE, RNAME, LEVEL_CODE, ROLE_TYPE, ORG_ID) VALUES
  ('R01', 'ADMIN', '系统管理员', '1', '1', 'D001'),
  ('R02', 'CLERK', '业务员', '2', '2', 'D002');

INSERT INTO ORG_USER (ACCOUNT, PASSWORD, PERSON_NAME, ORG_ID) VALUES
  ('admin', 'admin123', '管理员', 'D001'),
  ('user01', 'user123', '张三', 'D002');

INSERT INTO ORG_USER_ROLE (ACCOUNT, ROLE_ID) VALUES ('admin', 'R01'), ('user01', 'R02');

INSERT INTO ORG_MENU (MENU_ID, PARENT_ID, MENU_NAME, URL, ORDER_NUM) VALUES
  ('M01', '0', '系统管理', NULL, 1),
  ('M0101', 'M01', '字典维护', '/frameImpl/action/DicTree.do', 1),
  ('M02', '0', '消息提醒', '/frameImpl/action/AlertInfoAction/search.ajax', 2);

INSERT INTO ORG_ROLE_MENU (ROLE_ID, MENU_ID) VALUES ('R01', 'M01'), ('R01', 'M0101'), ('R01', 'M02'), ('R02', 'M02');

-- alerts: to the admin user, to the admin's department, to the admin's role, one not yet due,
-- one already known, one finished, one for another user
INSERT INTO ALERT_INFO (XH, ALERT_TITLE, DESR, BUS_PK, LINKURL, ALERT_TYPE, ALERT_KIND, BUS_TYPE, CREATE_TIME, OVERRUN,
    ALERT_PERSON, ALERT_ORG, ALERT_ROLE, CREATE_USER, CREATE_ORGID, ORG_FLAG, FEEDBACK, ALERT_STATUS) VALUES
  ('A1', '待办：审核报名', '请审核报名申请', 'B1', '/bm/1', '101401', '101501', '101101', SYSDATE - 3, '0', 'admin', NULL, NULL, 'user01', 'D002', '100101', '100102', '101301'),
  ('A2', '信息：退费通知', '退费已到账', 'B2', '/tf/2', '101402', '101502', '101103', SYSDATE - 2, '1', NULL, 'D001', NULL, 'user01', 'D002', '100101', '100101', '101301'),
  ('A3', '待办：角色任务', '管理员角色任务', 'B3', '/js/3', '101401', '101501', '101101', SYSDATE - 1, '2', NULL, NULL, 'R01', 'admin', 'D001', '100102', '100102', '101301'),
  ('A4', '待办：未到期', '尚未到提醒时间', 'B4', '/wd/4', '101401', '101501', '101101', SYSDATE, '240', 'admin', NULL, NULL, 'user01', 'D002', '100101', '100102', '101301'),
  ('A5', '信息：已阅消息', '已经阅读', 'B5', '/yy/5', '101402', '101502', '101102', SYSDATE - 4, '0', 'admin', NULL, NULL, 'user01', 'D002', '100101', '100102', '101302'),
  ('A6', '信息：已完成', '已经完成', 'B6', '/wc/6', '101402', '101502', '101102', SYSDATE - 5, '0', 'admin', NULL, NULL, 'user01', 'D002', '100101', '100102', '101303'),
  ('A7', '待办：他人任务', '属于其他用户', 'B7', '/tr/7', '101401', '101501', '101101', SYSDATE - 1, '0', 'user01', 'D002', 'R02', 'admin', 'D001', '100101', '100102', '101301');
