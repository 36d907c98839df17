/*
 * Opens the statement template files configured for a project as input streams. load reads the
 * list of resource names from the environment configuration and checks each one through the
 * project file helper. It then opens each checked name as a resource of the project's class
 * loader. Opened streams are collected in the singleton's list, which the parser reads right after
 * loading. The list is cleared at the start of every load, so it holds streams only from the
 * latest call; the single-stream getter and setter are not touched by load.
 */
package com.dc.esb.container.project.helper.db.impls.statement;

import com.dc.esb.container.log.MyLog;
import com.dc.esb.container.log.MyLogHelper;
import com.dc.esb.container.project.helper.db.impls.common.EnvConfiguration;
import com.dc.esb.container.project.helper.db.interfaces.config.IEnvConfiguration;
import com.dc.esb.container.project.helper.db.interfaces.statement.IDynamicStatementLoader;
import com.dc.esb.container.project.helper.file.ProjectFileHelper;
import com.dc.esb.container.sclite.classloader.ClassLoaderFactory;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 加载动态模板文件
 *
 */
public class DynamicStatementLoaderImpl implements IDynamicStatementLoader {
    private MyLog log;
    private static volatile DynamicStatementLoaderImpl instance;
    private InputStream is;
    private List<InputStream> isList=new ArrayList<InputStream>();
    
    private DynamicStatementLoaderImpl(){
    	this.log = MyLogHelper.getFactory().getLog(DynamicStatementLoaderImpl.class);
    }

    public static DynamicStatementLoaderImpl getInstance()
    {
        if (instance == null)
        {
            synchronized (DynamicStatementLoaderImpl.class)
            {
                if (instance == null)
                {
                    instance = new DynamicStatementLoaderImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public InputStream getStatementInputStream() {
        return is;
    }
    
    @Override
    public List<InputStream> getStatementInputStreams(){
    	return isList;
    }

    public void setStatementInputStream(InputStream is) {
        this.is = is;
    }

    public void load(String projectID) {
        // Drops the previous load's streams so the parser does not read an earlier file a second
        // time.
        isList.clear();
        // 得到动态模板文件路径
        IEnvConfiguration envconfig = EnvConfiguration.getInstance();
        // The property is expected to hold a list of resource names, one per template file.
        List<String> dynamicFiles = (List<String>)envconfig.getEnvProperties(IEnvConfiguration.ENV_DYNAMICSTATEMENT_FILE);
        for (String dynamicFile:dynamicFiles){
	        
	        if(log.isDebugEnabled()){
	        	log.debug("开始加载模板文件:"+dynamicFile);
	        }
	        // 取模板文件，看是否存在
	        File clsFile = ProjectFileHelper.loadResourceForTemplate(projectID,dynamicFile);
	        if (clsFile != null)
	        {
	            InputStream is = ClassLoaderFactory.getProjectClassLoader(projectID).getResourceAsStream(dynamicFile);
	            if (is != null)
	            {
	                isList.add(is);
	            }
	            else
	            {
	            	if(log.isErrorEnabled()){
	            		log.error("无法加载模板文件:"+dynamicFile);
	            	}
	            }
	        }
	        else
	        {
	        	if(log.isErrorEnabled()){
            		log.error("无法加载模板文件:"+dynamicFile);
            	}
	        }
        }
        
        
    }
}
