package cn.solbenix.hk.bean;

/**
 * 实体类基类
 */
public class BaseEntity {

	/**
	 * Joins "class " and the argument's class name straight onto this object's class name with no
	 * separator, so two BaseEntity objects give "class
	 * cn.solbenix.hk.bean.BaseEntitycn.solbenix.hk.bean.BaseEntity". A null argument throws
	 * NullPointerException.
	 */
	public String getEntityName(Object entity) {
		return String.valueOf(entity.getClass()) + this.getClass().getName();
	}
}
