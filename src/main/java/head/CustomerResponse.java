/*
 * Customer response that carries a Customer payload and also acts as the ksoap2 marshaller for its
 * own SOAP types. register binds the response, customer and head types to this one instance, so
 * the envelope sends their reading and writing through writeInstance and readInstance.
 */
package head;

import java.io.IOException;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * @Description 客户响应信息
 */
public class CustomerResponse extends BasalResponse implements Marshal{
    
    /** 输出的信息 */
    private Customer out;

    
    public Customer getCustomer() {
        return out;
    }

    public void setCustomer(Customer out) {
        this.out = out;
    }

    /**
     * Assigns nothing, so setResult only resets the head, and the customer stays whatever
     * setCustomer stored.
     */
    @Override
    protected void setResult0(Object result) {
    }

    @Override
    public void register(SoapSerializationEnvelope envelope) {
        // Each of the three namespace and type-name pairs maps to its class, with this instance as
        // the marshaller for all of them.
        envelope.addMapping("http://response.model.ws.app.vendor.example", "CustomerResponse", 
                CustomerResponse.class, this);
        envelope.addMapping("http://model.app.vendor.example", "Customer", 
                Customer.class, this);
        envelope.addMapping("http://ws.app.vendor.example", "ResponseHead", 
                ResponseHead.class, this);
    }

    @Override
    public void writeInstance(XmlSerializer writer, Object obj)
            throws IOException {
        // The whole object is written as plain element text from its toString form.
        writer.text(obj.toString());
    }

    @Override
    public Object readInstance(XmlPullParser reader, String namespace,
            String name, PropertyInfo expected) throws IOException,
            XmlPullParserException {
        // Reading returns null for every element that register mapped to this marshaller.
        return null;
    }
    
}
