/*
 * Copies every key and string of a ResourceBundle into a map when constructed, then answers
 * lookups from that map, filling in MessageFormat placeholders when arguments are given. Lookups
 * read the map and not the bundle, so calling setRb later does not change the messages returned.
 * destroy empties and drops the map, after which any lookup throws.
 */
package com.org.framework.component.messageresouce;

import com.org.framework.log.log;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class MessageResource
{
    private Logger logger = log.getLogger("MessageResource");
    private HashMap<String, String> localeMapping = new HashMap<String, String>();
    private ResourceBundle rb;

    public ResourceBundle getRb()
    {
        return rb;
    }

    public void setRb(ResourceBundle rb)
    {
        this.rb = rb;
    }

    public MessageResource(ResourceBundle rb)
    {
        this.rb = rb;
        localeMapping.clear();
        Enumeration<String> enu = rb.getKeys();
        String key = null;
        while (enu.hasMoreElements())
        {
            key = enu.nextElement();
            // On a repeated key the first value is kept and only a warning is logged.
            if (localeMapping.containsKey(key))
            {
                logger.warn("Message key was duplicated : " + key);
            }
            else
            {
                localeMapping.put(key, rb.getString(key));
            }

        }
    }
    private String getMessageInfo(String key,Object[] objs) throws Exception
    {
        try
        {
            String msg = localeMapping.get(key);
            // A missing key throws instead of giving null, and the catch below rethrows it
            // unchanged.
            if(msg==null)throw new Exception("key:"+key+" not find!");
            // With no arguments the raw text is returned unformatted, so a pattern like "it''s
            // {0}" keeps its doubled quote and braces.
            if(objs!=null&&objs.length!=0)
            {
                msg = MessageFormat.format(msg, objs);
            }
            return msg;

        }
        catch (Exception e)
        {
            throw e;
        }
    }
    public String getMessage(String key) throws Exception
    {
        // Null arguments make getMessageInfo skip formatting.
        return getMessageInfo(key,null);
    }
    public String getMessage(String key, Object... params) throws Exception
    {
        return getMessageInfo(key,params);
    }
    public void destroy()
    {
        localeMapping.clear();
        localeMapping = null;
    }

}
