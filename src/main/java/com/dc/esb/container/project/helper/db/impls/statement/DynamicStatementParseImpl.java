/*
 * Parses XML statement files into FreeMarker string templates. parse asks the loader singleton to
 * open the project's configured files and reads each stream with dom4j. From every esb-stmt child
 * of the root element, the name attribute becomes the template name and the element text the
 * template body. Each pair goes both into a StringTemplateLoader, created on first use and kept
 * across parses, and into the shared TemplateContainer map, which callers check to see whether a
 * query id is known. Both parse methods are synchronized on the singleton, so concurrent reloads
 * run one at a time.
 */
package com.dc.esb.container.project.helper.db.impls.statement;

import com.dc.esb.container.log.MyLog;
import com.dc.esb.container.log.MyLogHelper;
import com.dc.esb.container.project.helper.db.interfaces.statement.IDynamicStatementParse;

import freemarker.cache.StringTemplateLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class DynamicStatementParseImpl implements IDynamicStatementParse {
	private MyLog log;

	/**
	 * Stays null until the first named statement is found; later parses add to the same loader.
	 */
	private StringTemplateLoader templateLoader = null;

	// 实例化本类，采用懒汉式
	private static volatile DynamicStatementParseImpl instance = null;

	private String ELEMENT_NODE_ESB_STMT = "esb-stmt";

	// 动态SQL SQL名称常量
	private String ELEMENT_NODE_ESB_STMT_NAME = "name";
	
	/**
	 * Used by the no-argument parse; it is empty until the overload with a project id sets it.
	 */
	private String projectID = "";

	
	public static DynamicStatementParseImpl getInstance() {
		if (instance == null) {
			synchronized (DynamicStatementParseImpl.class) {
				if (instance == null) {
					instance = new DynamicStatementParseImpl();
				}
			}
		}
		return instance;
	}

	private DynamicStatementParseImpl() {
		this.log = MyLogHelper.getFactory().getLog(DynamicStatementParseImpl.class);

	}

	@Override
	public synchronized void parse() {
		DynamicStatementLoaderImpl stmtLoader = DynamicStatementLoaderImpl
				.getInstance();
		stmtLoader.load(projectID);
		List<InputStream> statementInputStreams = stmtLoader.getStatementInputStreams(); 
		for(InputStream is:statementInputStreams){
			addTemplate(is);
		}

	}

	@Override
	public synchronized void parse(String projectID) {
		this.projectID = projectID;
		this.parse();
	}

	@Override
	public StringTemplateLoader getTemplateLoader() {
		if (templateLoader != null)
			return this.templateLoader;
		else {
			if(log.isDebugEnabled()){
				log.debug("当前模板中不存在任何内容。");
			}
			// This empty loader is not stored, so a configuration given it keeps seeing no
			// templates until it asks again after a successful parse.
			return new StringTemplateLoader();
		}
	}

	private void addTemplate(InputStream statementInputStream) {
		if (statementInputStream != null) {
			Document doc;
			SAXReader reader = new SAXReader();
			// 禁止解析外部实体
			try {
				// With external entities off, the reader does not pull in content referenced
				// outside the file; if setting a feature fails, this is only logged and parsing
				// goes on.
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				log.error(e.getMessage(), e);
			}
			try {
				doc = reader.read(statementInputStream);
			} catch (DocumentException e) {
				log.error(e.getMessage(), e);
				return;
			} finally {
				// The stream is closed whether or not reading succeeded, so each stream from the
				// loader can be parsed only once.
				try {
					statementInputStream.close();
				} catch (IOException e) {
					log.error(e.getMessage(), e);
				}
			}

			// / 首先，获得元素数中的根节点。
			Element root = doc.getRootElement();
			// / 列举所有的“esb-stmt”类型节点

			for (Iterator ite = root.elements(ELEMENT_NODE_ESB_STMT).iterator(); ite.hasNext();) {
				Element item = (Element) ite.next();
				String name = item.attributeValue(ELEMENT_NODE_ESB_STMT_NAME);
				// Elements without a name attribute are skipped; a repeated name overwrites the
				// earlier text in both the loader and the container map.
				if (name != null) {
					String text = item.getText();
					if(templateLoader==null){
						templateLoader = new StringTemplateLoader();
					}
					templateLoader.putTemplate(name, text);
					TemplateContainer.getInstance().getMap().put(name, text);
				}
			}

		} else {
			log.error("无法获得sqlTemplate文件流");
		}
	}

}
