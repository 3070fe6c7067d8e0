package head;

/**
 * @Description 客户信息（CustomerResponse 的输出，SOAP 类型 http://model.app.vendor.example:Customer）
 */
public class Customer {
}
