/*
 * Runs web-application startup from init in a fixed order. It builds the Spring root context
 * through a ContextLoader, then loads the system languages through I18nConfigurationUtil. Last, it
 * stores a PropertiesManager for project.properties in the ServletContext under
 * "IntranetProperties.cfg". The first two steps are timed, and each elapsed time is printed as a
 * unit string built by getTimeDiff.
 */
package org.pj.framework.business.web.startup;

import com.hl95.common.action.I18nConfigurationUtil;

import javax.servlet.ServletContext;

import org.apache.log4j.Logger;
import org.pj.criterion.core.support.properties.PropertiesManager;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.WebApplicationContext;

/**
 * 系统PlatformLoader
 * 在系统启动时进行初始化加载
 */
public class PlatformLoader {

	/**
	 * 上下文加载器
	 */
	private ContextLoader contextLoader;
	
	private static final Logger log = Logger.getLogger(PlatformLoader.class);
	
	/**
	 * 初始化上下文
	 * @param context
	 */
	public void init(ServletContext context){
		
		// Refuses to start when a root Spring context is already published in this ServletContext,
		// so an existing context is never replaced by a second loader.
		if (context.getAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE) != null) {
			throw new IllegalStateException(
					"Cannot initialize context because there is already a root application context present - " +
					"check whether you have multiple PlatformLoader* definitions in your web.xml!");
		}
		
		long tStart = System.currentTimeMillis();
		System.out.println("系统:平台监听器启动 正在加载spring上下文");
		//1.加载spring上下文
		initWebApplication(context);
		long tEnd = System.currentTimeMillis();
		System.out.println("系统:加载spring上下文完成. 耗时间 "+getTimeDiff(tStart, tEnd));

		//2.加载系统语言
		tStart = System.currentTimeMillis();
		System.out.println("系统:平台监听器 正在加载系统语言");
		// Languages load only after initWebApplication has returned; an exception from either step
		// ends init before the properties are stored.
		initSystemLanguage(context);
		tEnd = System.currentTimeMillis();
		System.out.println("系统:平台监听器加载系统语言文完成. 耗时间 "+getTimeDiff(tStart, tEnd));
		
		//3.加载配置文件,project.properties
		PropertiesManager pm = new PropertiesManager("project.properties");
		// Readers such as initMailServer look the configuration up by this exact key.
		context.setAttribute("IntranetProperties.cfg",pm);
		
	}

	private void initMailServer(ServletContext context){
		// The attribute is null until init has stored it; in that case the method prints a warning
		// and returns.
		PropertiesManager pm = (PropertiesManager) context.getAttribute("IntranetProperties.cfg");
		if(pm == null){
			System.out.println("系统:无法获取系统配置,可能在运行过程中出现严重问题!");
			return;
		}
		
		pm.getString("platform");
		
	}
	
	
	private void initWebApplication(ServletContext context){
		// Each call creates a new ContextLoader and keeps it in the field, where getContextLoader
		// can read it back.
		contextLoader = new ContextLoader();
	    // The resulting context is also published under the root attribute, the same key that init
	    // checks before it starts.
	    WebApplicationContext webApplicationContext = contextLoader.initWebApplicationContext(context);
	    
		// Publish the context as the root web application context.
	    
		context.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, webApplicationContext);
		
	}
	
	/**
	 * 加载系统语言:启动加载到内存
	 * @param context
	 */
	private void initSystemLanguage(ServletContext context){
		I18nConfigurationUtil.getInstance(context).loadLanguage();
	}
	
	
	
	/**
	 * Picks the largest unit the interval reaches, then splits the remainder into smaller units by
	 * integer division, dropping fractions of a second. For example, 3,725,000 ms is at least an
	 * hour but less than a day, which gives 1 hour, (3,725,000 − 3,600,000)/60,000 = 2 minutes and
	 * 5,000/1,000 = 5 seconds: "1 [h] 2 [min] 5 [s]".
	 */
	private String getTimeDiff(long tStart,long tEnd){
		long   sec = 1000 ;
		long   min = 60*sec;
		long   hour= min*60;
		long   day = hour*24;
		// A month is 30 days and a year is 365 days, so an interval of 360 to 364 days reports 12
		// [m].
		long   month = day*30;
		long   year = day * 365;
		long diffInMills = (tEnd-tStart);
	    // Any interval under one minute, including one under a second, lands here; 999 ms prints
	    // "0 [s]".
	    if(diffInMills<min){
	    	long lsec;
	    	lsec = diffInMills/sec;
	    	return new StringBuilder().append(String.valueOf(lsec)).append(" [s]").toString();
	    } else if(diffInMills<hour){
	    	long lmin,lsec;
	    	lmin = diffInMills/min;
	    	lsec = (diffInMills - lmin*min)/sec;
	    	return new StringBuilder().append(String.valueOf(lmin)).append(" [min] ").append(String.valueOf(lsec)).append(" [s]").toString();
	    } else if(diffInMills<day){
	    	long lhour,lmin,lsec;
	      	lhour = diffInMills/hour;
	      	lmin = (diffInMills - lhour * hour)/min;
	    	lsec = (diffInMills - lhour * hour -lmin * min)/sec;
	    	return new StringBuilder().append(String.valueOf(lhour)).append(" [h] ").append(String.valueOf(lmin)).append(" [min] ").append(String.valueOf(lsec)).append(" [s]").toString();
	    } else if(diffInMills<month){
	    	long lday,lhour,lmin,lsec;
	    	lday = diffInMills/day;
    	  	lhour = (diffInMills - lday * day)/hour;
    	  	lmin = (diffInMills - lday * day - lhour * hour)/min;
    	  	lsec =(diffInMills - lday * day - lhour * hour - lmin * min)/sec;
    	  	return new StringBuilder().append(String.valueOf(lday)).append(" [d] ").append(String.valueOf(lhour)).append(" [h] ").append(String.valueOf(lmin)).append(" [min] ").append(String.valueOf(lsec)).append(" [s]").toString();
	    } else if(diffInMills<year){
	    	long lday,lhour,lmin,lsec,mn;
	    	mn = diffInMills/month;
      	  	lday = (diffInMills -mn * month)/day;
      	  	lhour = (diffInMills - mn * month - lday * day)/hour;
      	  	lmin = (diffInMills - mn* month - lday * day - lhour * hour)/min;
      	  	lsec =(diffInMills - mn * month - lday * day - lhour * hour - lmin * min)/sec;
      	  	return new StringBuilder().append(String.valueOf(mn)).append(" [m] ").append(String.valueOf(lday)).append(" [d] ").append(String.valueOf(lhour)).append(" [h] ").append(String.valueOf(lmin)).append(" [min] ").append(String.valueOf(lsec)).append(" [s]").toString();
	    } else{
	    	long lday,lhour,lmin,lsec,mn,lyear;
	    	lyear = diffInMills/year;
	      	mn = (diffInMills - lyear * year)/month;
	      	lday = (diffInMills - lyear * year -mn * month)/day;
	      	lhour = (diffInMills - lyear * year - mn * month - lday * day)/hour;
	      	lmin = (diffInMills - lyear* year - mn * month - lday * day - lhour * hour)/min;
	      	lsec =(diffInMills -lyear * year - mn * month - lday * day - lhour * hour - lmin * min)/sec;
	      	return new StringBuilder().append(String.valueOf(lyear)).append(" [y] ").append(String.valueOf(mn)).append(" [m] ").append(String.valueOf(lday)).append(" [d] ").append(String.valueOf(lhour)).append(" [h] ").append(String.valueOf(lmin)).append(" [min] ").append(String.valueOf(lsec)).append(" [s]").toString();
	    }
	}


	public ContextLoader getContextLoader() {
		return contextLoader;
	}


	public void setContextLoader(ContextLoader contextLoader) {
		this.contextLoader = contextLoader;
	}
	
}
