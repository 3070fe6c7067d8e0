package head;

import org.ksoap2.serialization.KvmSerializable;

/**
 * @Description 基本的service对象基类
 */
public abstract class BaseObject implements KvmSerializable{
	
	/** 名空间 */
	protected static final String NAMESPACE = "http://service.ws.app.vendor.example";
}
