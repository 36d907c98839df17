package com.dc.esb.container.project.helper.file;

import com.dc.esb.container.log.MyLog;
import com.dc.esb.container.log.MyLogHelper;
import com.dc.esb.container.sclite.classloader.ClassLoaderContainer;
import com.dc.esb.container.sclite.classloader.ClassLoaderFactory;
import com.dc.esb.container.sclite.classloader.ProjectClassLoader;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * 描述：根据工程名称加载资源文件
 */
public class ProjectFileHelper {
	private static final MyLog log = MyLogHelper.getFactory().getLog(ProjectFileHelper.class);

    /**
     * 加载数据库资源文件
     * @param project 工程名称
     * @param sourcePath 文件资源相对路径
     * @return 资源文件，找不到时返回null
     */
	public static File loadResource(String project, String sourcePath) {
        if (log.isDebugEnabled()) {
			log.debug(new StringBuilder("当前资源所属工程：").append(project).append(",资源名称为:").append(sourcePath).toString());
		}
        // Paths are always resolved under dbresource/, so callers may pass either form; "a.xml"
        // becomes "dbresource/a.xml".
        if(!sourcePath.startsWith("dbresource/")){
        	sourcePath = new StringBuilder("dbresource/").append(sourcePath).toString();
        }
        ProjectClassLoader loader = ClassLoaderFactory.getProjectClassLoader(project);
        // Registers the project's loader in the shared container as a side effect of every lookup.
        ClassLoaderContainer.getInstance().addProjectLoader(project, loader);
        URL url = loader.getResource(sourcePath); //获取资源
        if(url != null){
        	// Inside a jar the result is not a file path at all.
        	return toFile(url);
        }
        return null;
	}

	/**
	 * 加载模板数据库资源文件
	 * @param project 工程名称
	 * @param sourcePath 文件资源相对路径
	 * @return 资源文件，找不到时返回null
	 */
	public static File loadResourceForTemplate(String project, String sourcePath) {
        // Unlike loadResource, the path is used as given, with no dbresource/ prefix added.
        if (log.isDebugEnabled()) {
			log.debug(new StringBuilder("当前资源所属工程：").append(project).append(",资源名称为:").append(sourcePath).toString());
		}
       ProjectClassLoader loader = ClassLoaderFactory.getProjectClassLoader(project);
       ClassLoaderContainer.getInstance().addProjectLoader(project, loader);
        URL url = loader.getResource(sourcePath); //获取资源
        if(url != null){
        	return toFile(url);
        }
        return null;
	}

    /**
     * 加载资源目录
     *
     * @param project 工程名称
     * @param dirPath 资源目录
     * @return 资源目录，找不到时返回null
     */
    public static File loadDirResource(String project, String dirPath) {
        if (log.isDebugEnabled()) {
			log.debug(new StringBuilder("当前资源所属工程：").append(project).append(",资源目录为:").append(dirPath).toString());
		}
      ProjectClassLoader loader = ClassLoaderFactory.getProjectClassLoader(project);
      ClassLoaderContainer.getInstance().addProjectLoader(project, loader);
       // A directory is only found if the loader exposes it as a resource; otherwise null is
       // returned.
       URL url = loader.getResource(dirPath); //获取资源目录
       if(url != null){
          return  toFile(url);
       }
       return null;
    }

	/**
	 * Decodes percent-escapes such as %20, so paths with spaces or non-ASCII names match the real
	 * file.
	 */
	private static File toFile(URL url) {
		try {
			return new File(url.toURI().getSchemeSpecificPart());
		} catch (URISyntaxException e) {
			return new File(url.getFile());
		}
	}
}
