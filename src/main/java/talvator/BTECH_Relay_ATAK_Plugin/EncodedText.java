/*
 * Holds text either as a character sequence or as raw bytes with a charset name, and decodes the
 * bytes only when toString is called. Each constructor sets exactly one of text and data. The text
 * form leaves charset null.
 */
package talvator.BTECH_Relay_ATAK_Plugin;

import java.io.IOException;
import java.io.Serializable;

public class EncodedText implements Serializable {

	public EncodedText (CharSequence content) {
		if (content == null)
			throw new IllegalArgumentException ();
		text = content;
	}

	public EncodedText (byte [] content, String enc) {
		if (content == null)
			throw new IllegalArgumentException ();
		data = content;

		// Default the encoding
		if ((enc == null) || enc.isEmpty())
			enc = "UTF-8";
		charset = enc;
	}

	public Object getContent () {
		if (data != null)
			return data;
		return text;
	}

	@Override
	public String toString () {
		if (data != null) {
			try {
				// An unknown charset name raises UnsupportedEncodingException, an IOException,
				// which is rethrown here unchecked.
				return new String (data, charset);
			} catch (IOException e) {
				throw new RuntimeException (e);
			}
		}
		return text.toString ();
	}

	protected CharSequence text;
	protected byte [] data;
	protected String charset;

	private static final long serialVersionUID = 1L;
}
