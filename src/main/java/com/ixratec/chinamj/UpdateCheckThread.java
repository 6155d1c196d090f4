/*
 * Fetches an XML document over HTTP on its own thread and copies the known tags into a new
 * UpdateInfo. It stores that on the activity and posts at most one message to updateHandler. Any
 * exception, including a non-numeric version or shownewapp, becomes message 1.
 */
package com.ixratec.chinamj;

import android.os.Message;
import android.util.Xml;

import com.melsalia.appconst.ChinaMjConst;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the update description (ChinaMjConst.URL, or the system property chinamj.update.url) into
 * updateInfo and tells updateHandler: 0 a newer version, 3 a new app to show, 1 unreadable.
 */
final class UpdateCheckThread extends Thread {
    final ChinamjActivity chinamjActivity;

    UpdateCheckThread(ChinamjActivity activity) {
        super();
        chinamjActivity = activity;
    }

    public final void run() {
        Message msg = new Message();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(
                    System.getProperty("chinamj.update.url", ChinaMjConst.URL)).openConnection();
            // Only the connection step is bounded, at 5 seconds.
            conn.setConnectTimeout(5000);
            InputStream inputStream = conn.getInputStream();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, "UTF-8");
            UpdateInfo info = new UpdateInfo();
            // Text and end events are passed over, and so are unknown tags. For a known tag,
            // nextText consumes the text up to its end tag.
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG)
                    continue;
                String tag = parser.getName();
                if (tag.equals("version"))
                    info.setVersion(Integer.parseInt(parser.nextText()));
                else if (tag.equals("url"))
                    info.setUrl(parser.nextText());
                else if (tag.equals("description"))
                    info.setDescription(parser.nextText());
                else if (tag.equals("newapp_url"))
                    info.newapp_url = parser.nextText();
                else if (tag.equals("newapp_description"))
                    info.newapp_description = parser.nextText();
                else if (tag.equals("shownewapp"))
                    info.shownewapp = Integer.parseInt(parser.nextText());
            }
            inputStream.close();
            // The info is stored before the choice below, so the handler can read it for 0 or 3,
            // and it stays stored even when no message is sent.
            chinamjActivity.updateInfo = info;
            // The version is checked first. For example, a fetched 5 against a built-in 4 gives 0
            // even if shownewapp is 1. Equal versions with shownewapp 1 give 3. Otherwise run()
            // returns without posting.
            if (info.getVersion() > ChinaMjConst.version)
                msg.what = 0;
            else if (info.shownewapp == 1)
                msg.what = 3;
            else
                return;
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = 1;
        }
        chinamjActivity.updateHandler.sendMessage(msg);
    }
}
