/*
 * Parses a login response the way the application does: first the whole envelope as ServerData,
 * then its data part as a loginBean. It then stores that user in a cleared user table and reads
 * the table back, checking the fields of the single row.
 */
package com.base.appapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.storage.loginBeanDao;
import com.selrivik.uvdialog.ServerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserStoreTest {

    @Test
    public void theApplicationStoresTheLoggedInUserAndReadsItBack() {
        String response = "{\"code\":200,\"info\":\"ok\",\"data\":{\"uuid\":\"u-1\",\"common_id\":\"c-9\","
                + "\"admin\":\"0\",\"userType\":\"置业顾问\",\"username\":\"张三\",\"account\":\"zs\","
                + "\"project_uuid\":\"p-1\",\"phone\":\"13800000001\"}}";
        ServerData data = JSON.parseObject(response, ServerData.class);
        loginBeanDao dao = DBMangeUser.get().getUserdatabaseDao();
        // Clearing first makes the count of one hold even if rows were stored before.
        dao.deleteAll();
        dao.insert(JSON.parseObject(data.getData(), loginBean.class));

        List<loginBean> users = DBMangeUser.get().getUserdatabaseDao().loadAll();
        assertEquals(1, users.size());
        assertEquals("u-1", users.get(0).getUuid());
        assertEquals("c-9", users.get(0).getCommon_id());
        assertEquals("置业顾问", users.get(0).getUserType());
        assertEquals("13800000001", users.get(0).getPhone());
        assertTrue(AppApplication.getApp() != null);
    }
}
