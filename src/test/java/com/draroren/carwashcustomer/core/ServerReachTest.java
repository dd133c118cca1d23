package com.draroren.carwashcustomer.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.draroren.carwashcustomer.CarWashEmplApplication;
import com.draroren.carwashcustomer.core.api.error.ApiException;
import com.draroren.carwashcustomer.core.data.Repository;
import com.draroren.carwashcustomer.core.model.CarInfo;
import com.draroren.carwashcustomer.core.model.Vehicle;
import com.draroren.carwashcustomer.utils.StringUtils;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/**
 * The app's repository reaches the API stand-in over HTTPS, by the host names in its code.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerReachTest {

    @Before
    public void startServer() throws Exception {
        ApiServer.start();
    }

    @Test
    public void registerLogInAndKeepCars() throws Exception {
        Repository repository = ((CarWashEmplApplication) RuntimeEnvironment.getApplication()).getRepository();
        // A name of its own, as the server may already be running with earlier users.
        String username = "139" + (System.currentTimeMillis() % 100000000L);
        Vehicle form = new Vehicle();
        form.setInsurance(username);
        form.setMileage("secret1");
        form.setVin("secret1");
        form.setBrand("李四");
        form.setEngine(username);
        form.setInspectionDate("");
        assertEquals("注册成功", repository.encodeItem(form));

        try {
            repository.getItem(username, StringUtils.encrypt("secret2"));
            fail();
        } catch (ApiException e) {
            assertEquals("密码错误", e.getMessage());
        }
        Vehicle user = repository.getItem(username, StringUtils.encrypt("secret1"));
        assertEquals(username, user.getBrand());
        assertEquals("李四", user.getColor());

        CarInfo car = new CarInfo();
        car.setImageUrl(user.getSn());
        car.setName("奥迪A4L");
        car.setId("101");
        car.setDuration("b12345");
        car.setDescription("京");
        car.setCategory("1");
        car.setRemark("");
        assertEquals("添加成功", repository.encodeShop(car));
        List cars = repository.listNotices(user.getSn());
        assertEquals(1, cars.size());
        CarInfo listed = (CarInfo) cars.get(0);
        assertEquals("1", listed.getCategory());
        assertEquals("https://app.example/img/car/101.png", listed.getPrice());
        assertEquals("京B12345", repository.getItem(username, StringUtils.encrypt("secret1")).getOwner());
    }
}
