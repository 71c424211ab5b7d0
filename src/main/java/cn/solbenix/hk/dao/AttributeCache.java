/*
 * Stores entities as JSON strings in per-account, per-watch attributes and reads them back. The
 * scope is the current account ID plus the IMEI of the application's checked watch. Writers
 * serialize with JsonUtil and hand the string to putValue, which sends the DAO an insert and then
 * an update carrying the same fields. Readers fetch the string through getValue and parse it into
 * the requested class. The class's full name is the default key, so putEntity and getEntity pair
 * up for one stored entity per type.
 */
package cn.solbenix.hk.dao;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.bean.AttributeBean;
import cn.solbenix.hk.bean.BaseEntity;
import cn.solbenix.hk.log.JsonUtil;

public class AttributeCache {
    public static BaseEntity getEntity(Class<?> clazz) {
        // The key is the fully qualified class name, the same key putEntity writes under.
        String s = getValue(clazz.getName());
        return (BaseEntity) JsonUtil.fromJson(s, clazz);
    }

    public static <T extends BaseEntity> T getEntityByKey(String key, Class<T> clazz) {
        String s = getValue(key);
        // Any string can serve as the key here, so several entities of one class can be kept under
        // different keys.
        return (T) JsonUtil.fromJson(s, clazz);
    }

    public static String getValue(String key) {

        // Without a checked watch there is no IMEI to scope by, so null is returned and the DAO is
        // never queried.
        if (null == HKApplication.getInstance().getCheckWatch()) {
            return null;
        }
        return DaoProvider.getAttributeDao().queryAttribute(HKApplication.getInstance().getAccountId(), HKApplication.getInstance().getCheckWatch().imei, key).getValue();
    }

    public static void putEntity(BaseEntity entity) {
        putEntityByKey(entity, entity.getClass().getName());
    }

    public static void putEntityByKey(BaseEntity entity, String key) {
        String value = JsonUtil.toJson(entity);
        putValue(value, key);
    }

    public static void putValue(String value, String key) {
        AttributeDao attributeDao = DaoProvider.getAttributeDao();
        AttributeBean attributeBean = new AttributeBean();
        // There is no null check here, so a checked watch must exist before writing.
        attributeBean.setImei(HKApplication.getInstance().getCheckWatch().imei);
        attributeBean.setKey(key);
        attributeBean.setValue(value);
        attributeBean.setUserID(HKApplication.getInstance().getAccountId());
        // The insert is sent first and the update second, both with the same user, IMEI, key and
        // value.
        insertValueIfAbsent(value, key);
        attributeDao.updateAttribute(attributeBean);

    }

    public static Boolean existsEntity(Class<? extends BaseEntity> clazz) {
        return existsValue(clazz.getName());
    }

    public static Boolean existsValue(String key) {
        // Same guard as getValue: with no checked watch this returns null without querying.
        if (null == HKApplication.getInstance().getCheckWatch()) {
            return null;
        }
        // True when the stored attribute holds a non-null value.
        return DaoProvider.getAttributeDao().queryAttribute(HKApplication.getInstance().getAccountId(), HKApplication.getInstance().getCheckWatch().imei, key).getValue() != null;
    }

    private static void insertValueIfAbsent(String value, String key) {
        AttributeDao attributeDao = DaoProvider.getAttributeDao();
        AttributeBean attributeBean = new AttributeBean();
        attributeBean.setImei(HKApplication.getInstance().getCheckWatch().imei);
        attributeBean.setKey(key);
        attributeBean.setValue(value);
        attributeBean.setUserID(HKApplication.getInstance().getAccountId());
        attributeDao.insertAttribute(attributeBean);
    }

}
