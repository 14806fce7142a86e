/*
 * Builds a TagStatus from the XML reply by walking pull-parser events.
 */
package com.evlabex.loc.uradiosys;

import android.util.Log;
import android.util.Xml;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

public class ResultParser {
	/**
	 * A null array throws before the try block, so the exception reaches the caller. Any exception
	 * thrown inside the try is caught, printed, and turned into a null return.
	 */
	public static TagStatus parseTagStatus(byte[] data) {
		Log.v("ResultParser", "parseTagStatus, " + data.length);
		
		TagStatus object = null;
        XmlPullParser parser = Xml.newPullParser();
        try {
        	parser.setInput(new ByteArrayInputStream(data), "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                    	// Each GetTagStatusResult start tag replaces any earlier object. If MapId,
                    	// X or Y comes before it, the object is still null, so the setter call
                    	// throws and the method returns null.
                    	if(parser.getName().equalsIgnoreCase("GetTagStatusResult")) {
                    		object = new TagStatus();
                    	} else if(parser.getName().equalsIgnoreCase("ErrorCode")) {
                    		// nextText reads the element's text and leaves the parser on the end
                    		// tag, which the following next() moves past. For example, ErrorCode
                    		// "0" lets parsing continue, while "3" returns null at once.
                    		int ret = Integer.parseInt(parser.nextText());
                    		if(ret != 0) {
                    			Log.w("ResultParser", "GetTagStatusResult, err: " + ret);
                    			return null;
                    		}
                    	} else if(parser.getName().equalsIgnoreCase("MapId")) {
                    		object.setMapId(Long.parseLong(parser.nextText()));
                    	} else if(parser.getName().equalsIgnoreCase("X")) {
                    		object.setX(Float.parseFloat(parser.nextText()));
                    	} else if(parser.getName().equalsIgnoreCase("Y")) {
                    		object.setY(Float.parseFloat(parser.nextText()));
                    	}
                        break;
                    case XmlPullParser.END_TAG:
                        // Returning here ignores anything after the result element. Without this
                        // element, the loop runs to the end of the document.
                        if(parser.getName().equalsIgnoreCase("GetTagStatusResult")) {
                        	return object;
                        }
                        break;
                }
                eventType = parser.next();
            }
            return object;
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return null;
	}
}
