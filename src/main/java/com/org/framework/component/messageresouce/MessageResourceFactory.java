/*
 * A single shared factory builds MessageResource objects from properties files on the classpath
 * and caches them under the file name plus a locale suffix. createMessageResource forms that name
 * and checks the cache, and calls loadResource only on a miss. loadResource first probes for the
 * file and then hands the name to ResourceBundle. A separate static slot holds one MessageResource
 * that callers set and read, unrelated to the cache.
 */
package com.org.framework.component.messageresouce;

import com.org.framework.log.log;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class MessageResourceFactory
{
    private Logger logger = log.getLogger("MessageResourceFactory");
    private static MessageResourceFactory factory = new MessageResourceFactory();
    private Map<String, MessageResource> msgResourceMap = null;
    /**
     * Stays null until setMessageResource is called; nothing here fills it from the cache.
     */
    private static MessageResource mr = null;

    private MessageResourceFactory()
    {
        msgResourceMap = new HashMap<String, MessageResource>();
    }

    public static MessageResourceFactory getInstance()
    {
        return factory;
    }

    private ResourceBundle loadResource(String resName)
    {
        String file = null;
        ResourceBundle rb = null;
        try
        {

            file = resName + ".properties";
            // The leading slash resolves from the classpath root, and the stream serves only as an
            // existence check, so it is closed at once.
            InputStream in = getClass().getResourceAsStream("/" + file);
            if (null != in)
            {
                in.close();
                // getBundle gets the already suffixed name and still applies its own
                // default-locale lookup on top of it.
                rb = PropertyResourceBundle.getBundle(resName);
                logger.info("find  " + file);
                return rb;
            }
            else
            {
                logger.warn("Can't find  " + file);
                return null;
            }
        }
        catch (Exception e)
        {
            // Any error here leaves rb null, so the method returns null.
            e.printStackTrace();
        }
        return rb;

    }


    /**
     * A null or empty name falls back to "MessageResource", and a null locale to zh_CN. Gives null
     * when the properties file is not on the classpath.
     */
    public MessageResource createMessageResource(String fileResName, Locale locale)
    {
        if ("".equals(fileResName) || fileResName == null)
        {
            fileResName = "MessageResource";
        }
        if (locale == null)
        {
            locale = new Locale("zh", "cn");
        }
        // Both parts are lowercased, e.g. "msg" with Locale("zh","CN") becomes "msg_zh_cn", so the
        // file must be msg_zh_cn.properties.
        fileResName = fileResName + "_" + locale.getLanguage().toLowerCase() + "_" + locale.getCountry().toLowerCase();

        MessageResource cached = msgResourceMap.get(fileResName);
        if (cached == null)
        {
            ResourceBundle rb = loadResource(fileResName);
            if (rb == null)
            {
                // A failed load is not cached, so a later call tries to load the file again.
                return null;
            }
            MessageResource msgRes = new MessageResource(rb);
            msgResourceMap.put(fileResName, msgRes);
            return msgRes;
        }
        else
        {
            // 已经加载过
            return cached;
        }

    }
    public void setMessageResource(MessageResource resource){
        mr = resource;
    }
    public MessageResource getMessageResource(){
        return mr;
    }

}
