package cn.cyroria.hdg.request;

import com.android.volley.ParseError;
import com.android.volley.k;
import com.android.volley.n;
import com.android.volley.toolbox.i;

public class ByteRequest extends ApiRequest<Byte> {

	public ByteRequest(ListenerHolder<Byte> listenerHolder) {		
		super(15, listenerHolder.getListener(), listenerHolder.getErrorListener());
	}

	@Override
	protected n<Byte> a(k response) {
		n<Byte> result;
		
		try {
			result = n.a(Byte.valueOf(response.b[0]),
					i.a(response));
		} catch (Exception ex) {
			result = n.a(new ParseError(ex));
		}
		return result;
	}

}
