/*
 * Parses a data source XML file with dom4j into one static key-value map that getEnvProperties
 * reads. Each property element is stored as name to text. The resources of mapping elements are
 * stored as a list under "env.dynamicstatement.file". Repeated loads write into the same map:
 * later property values replace earlier ones, and only mapping resources not already listed are
 * appended. Failures are logged, not thrown.
 */
package com.dc.esb.container.project.helper.db.impls.common;

import com.dc.esb.container.log.MyLog;
import com.dc.esb.container.log.MyLogHelper;
import com.dc.esb.container.project.helper.db.interfaces.config.IEnvConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class EnvConfiguration implements IEnvConfiguration{
	
	private static final MyLog log=MyLogHelper.getFactory().getLog(EnvConfiguration.class);
	private static volatile IEnvConfiguration instance=null;
	
	/**
	 * Holds String values, except the List<String> under "env.dynamicstatement.file".
	 */
	private static Map<String, Object> map=new HashMap<String, Object>();
	
	@Override
	public void load(File dataSource){
		
		if(log.isDebugEnabled()){
			log.debug(new StringBuilder("开始加载解析 ").append(dataSource).append(" 文件！").toString());
		}
		
		InputStream in =null;
		Document doc=null;
		
		// A null or missing file is logged and the map is left unchanged.
		if(dataSource== null || !dataSource.exists()){//判断指定的数据源文件是否存在，不存在则抛出一个log记录
			log.error(new StringBuilder("无法加载数据源文件").append(dataSource).append("不存在!文件名：").append(dataSource == null ? null : dataSource.getName()).toString());
			return;
		}
		try{
			in = new FileInputStream(dataSource);
			SAXReader reader = new SAXReader();
			doc = reader.read(in);
			
			Element root=doc.getRootElement();
			
			Attribute dbType=root.attribute("type");
			// A root element without a type attribute is skipped, so no properties are read from
			// it.
			if(dbType==null){
				return;
			}
			
			List<Element> elements = root.elements();
			List<String> mappings = new ArrayList<String>();
			for(Element ele:elements){
				if(ele.getName().equals("property"))map.put(ele.attributeValue("name"), ele.getText());
				else if(ele.getName().equals("mapping"))mappings.add(ele.attributeValue("resource"));
			}
				
			// On the first load, the new list itself is stored.
			List<String> existsMappings = mappings;
			if(map.get("env.dynamicstatement.file")!=null)
			{
				// Later loads extend the stored list in place. For example, stored [a.xml] plus a
				// file listing [a.xml, b.xml] gives [a.xml, b.xml].
				existsMappings = (List<String>) map.get("env.dynamicstatement.file");
				List<String> filtedList = removeExistsSqlTemplatesFile(existsMappings,mappings);
				existsMappings.addAll(filtedList);
			}

			map.put("env.dynamicstatement.file", existsMappings);
			
			if(log.isDebugEnabled()){
				log.debug(new StringBuilder("加载解析数据源文件 ").append(dataSource).append("完成！").toString());
			}
			
		} catch (Exception e) {
			log.error(new StringBuilder("加载解析 ").append(dataSource).append(" 文件出错！").append(e.getMessage()).toString());
			e.printStackTrace();
		} finally {
			if(in!=null)try{in.close();}catch(IOException e){}
		}

	}
	
	public static IEnvConfiguration getInstance() {
		if (instance == null) {
			synchronized (EnvConfiguration.class) {
				if (instance == null) {
					instance = new EnvConfiguration();
				}
			}
		}
		return instance;
	}
	
	private EnvConfiguration() {
		super();
	}

	@Override
	public Object getEnvProperties(String key){
		return map.get(key);
	}
	
	/**
	 * Keeps the order of mappings, and keeps duplicates within mappings when they are absent from
	 * existsMappings.
	 */
	public List<String> removeExistsSqlTemplatesFile(List<String> existsMappings,List<String> mappings){
		List<String> rstList = new ArrayList<String>();
		for(String template:mappings){
			if(!existsMappings.contains(template))
				rstList.add(template);
		}
		
		return rstList;
	}

}
