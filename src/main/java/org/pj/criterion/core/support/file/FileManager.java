/*
 * Performs file and directory operations on one mutable path held in directory, which every method
 * reads and many rewrite. Callers set the path and then call an operation. The copy and cut
 * methods repoint the path at the source file, then the destination folder, then the destination
 * file, so after they return it no longer holds the original folder. Directory lookups create the
 * folder when it is absent, while file lookups create a file only on request. Recursive deletion
 * walks the tree by repointing the same field and restores the root path afterward.
 */
package org.pj.criterion.core.support.file;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class FileManager {
	private static final Logger log =Logger.getLogger(FileManager.class);
	/**
	 *路径 
	 */
	private String directory;

	public String getDirectory() {
		return directory;
	}

	public void setDirectory(String directory) {
		this.directory = directory;
	}
	
	/**
	 * Acts only when the path is an existing regular file; the boolean from File.renameTo is
	 * ignored, so a failed rename passes silently.
	 */
	public void renameTo(File dest){
		File file=this.getFileOfFile();
		if(file.exists()&&file.isFile()){
			file.renameTo(dest);
		}
		
	}
	
	/**
	 * Side effect: a missing path is created as a whole directory chain before being returned.
	 */
	public File getFileOfDirectory() {
		File file=new File(this.getDirectory());
		if(!file.exists()){
			file.mkdirs();
		}
		return file;
	}
	
	public File[] getFileChilds() {
		File file=this.getFileOfDirectory();
		return file.listFiles();
	}
	/**
	 * Builds the File directly rather than through getFileOfDirectory, so the check never creates
	 * the directory.
	 */
	public boolean isExists(){
		File file=new File(this.getDirectory());
		return file.exists();
	}
	public File getFileOfFile() {
		return getFileOfFile(false);
	}
	public File getFileOfFile(boolean create) {
		File file=new File(this.getDirectory());
		// With create set, a missing path is created as an empty file, and any failure becomes a
		// FileManagerException.
		if(!file.exists()&&create){
			try {
				file.createNewFile();
			} catch (Exception e) {
				throw new FileManagerException("生成新文件"+this.getDirectory()+"时出错");
			}
		}
		return file;
	}

	public void newFolder() {
		if (StringUtils.isBlank(this.getDirectory()))
			throw new FileManagerException(" directory为null,不能创建指定Directory!");
		log.debug("makeDir : " + this.getDirectory());
		File file = getFileOfDirectory();
		if (!file.exists())
			file.mkdirs();
	}
	
	/**
	 * self decides whether the directory itself is removed after its contents; false empties it
	 * but keeps it.
	 */
	public void deleteAllFolder(boolean self) {
		if (StringUtils.isBlank(this.getDirectory()))
			throw new FileManagerException(" directory为null,不能删除指定Directory!");
		log.debug("deleteDir : " + this.getDirectory());
		File file = getFileOfDirectory();
		String rootPath = file.getPath();
		if (hasChilds(file)) {
			for (File f : file.listFiles()) {
				if (f.isDirectory()) {
					// The recursion reuses this object's directory field, which is why the root
					// path is saved first and restored afterward.
					this.setDirectory(f.getPath());
					deleteAllFolder(true);
				} else if (f.isFile()) {
					f.delete();
				}
			}
		} else if (self) {
			file.delete();
		}
		this.setDirectory(rootPath);
		if(self){
			// Re-resolving the restored root recreates it if it is already gone, and it is then
			// removed again because it is a directory.
			file = getFileOfDirectory();
			if(file.isDirectory())
			file.delete();
		}
	}
	
	private boolean hasChilds(File file) {
		if (file.listFiles().length > 0) {
			return true;
		}else{
			return false;
		}
	}
	public void deleteParentAllFolder() {
		if (StringUtils.isBlank(this.getDirectory()))
			throw new FileManagerException(" directory为null,不能删除指定Directory!");
		log.debug("deleteDir : " + this.getDirectory());
		File file = getFileOfDirectory();
		// Climbs from the directory toward the filesystem root, trying to delete each level;
		// File.delete fails on a non-empty directory, so only levels that have become empty are
		// removed.
		while(file.getParent()!=null&&file.exists()){
			file.delete();
			file=file.getParentFile();
		}
	}
	
	
	public void deleteParentAllFolder(String exception) {
		if (StringUtils.isBlank(this.getDirectory()))
			throw new FileManagerException(" directory为null,不能删除指定Directory!");
		log.debug("deleteDir : " + this.getDirectory());
		File file = getFileOfDirectory();
		int i=0;
		// The parent is compared by exact string. For directory /a/b/c and exception /a, c is
		// deleted first, then b once its parent matches. For /a/b, the parent matches on the first
		// pass with i at 0, so nothing is deleted.
		while(file.getParent()!=null){
			if(!file.getParent().equals(exception)){
				file.delete();
				file=file.getParentFile();
			}else{
				if(i>0){
					file.delete();
				}
				break;
			}
			i++;
		}
		
	}
	
	
	
	
	
	public void copyFile(String fileName,String toFolder) {
		if (StringUtils.isBlank(this.getDirectory()))
			throw new FileManagerException(" directory为null,不能查找指定文件" + fileName + "!");
		this.setDirectory(this.getDirectory() + "/"  +fileName);
		File file=this.getFileOfFile();
		this.setDirectory(toFolder);
		this.newFolder();
		this.setDirectory(toFolder + "/"  + fileName);
		File toFile=this.getFileOfFile();
		if(toFile.isFile()){
			// A name clash keeps the copy by inserting a millisecond timestamp before the
			// extension: report.xls becomes report<millis>.xls, and archive becomes
			// archive<millis>.
			String f_name=fileName.lastIndexOf(".")==-1?fileName:fileName.substring(0,fileName.lastIndexOf("."));
			String postfix=fileName.substring(f_name.length());
			f_name +=System.currentTimeMillis();
			f_name=f_name+postfix;
			this.setDirectory(toFolder + "/"  + f_name);
			toFile=this.getFileOfFile();
		}
		this.moveFile(file, toFile);
	}
	public void copyFileOverride(String fileName,String toFolder) {
		if (StringUtils.isBlank(this.getDirectory()))
			throw new FileManagerException(" directory为null,不能查找指定文件" + fileName + "!");
		this.setDirectory(this.getDirectory() + "/"  +fileName);
		File file=this.getFileOfFile();
		this.setDirectory(toFolder);
		this.newFolder();
		this.setDirectory(toFolder + "/"  + fileName);
		File toFile=this.getFileOfFile();
		// Copying a file onto its own path would truncate it through FileOutputStream, so an
		// identical source and target returns early.
		if(toFile.getAbsoluteFile().equals(file.getAbsoluteFile()))
			return;
		this.moveFile(file, toFile);
	}
	
	public void cutFileOverride(String fileName,String toFolder) {
		if (StringUtils.isBlank(this.getDirectory()))
			throw new FileManagerException(" directory为null,不能查找指定文件" + fileName + "!");
		this.setDirectory(this.getDirectory() + "/"  +fileName);
		File file=this.getFileOfFile();
		this.setDirectory(toFolder);
		this.newFolder();
		this.setDirectory(toFolder + "/"  + fileName);
		File toFile=this.getFileOfFile();
		if(toFile.getAbsoluteFile().equals(file.getAbsoluteFile()))
			return;
		this.moveFile(file, toFile);
		// The source is deleted only after the copy completes; moveFile throws on failure, so the
		// source is kept in that case.
		file.delete();
	}
	
	
	
	public void cutFile(String fileName,String toFolder) {
        if (StringUtils.isBlank(this.getDirectory()))
            throw new FileManagerException(" directory为null,不能查找指定文件" + fileName + "!");
        this.setDirectory(this.getDirectory() + "/"  +fileName);
        File file=this.getFileOfFile();
        this.setDirectory(toFolder);
        this.newFolder();
        this.setDirectory(toFolder + "/"  + fileName);
        File toFile=this.getFileOfFile();
        if(toFile.exists()&&toFile.isFile()){
        	String f_name=fileName.lastIndexOf(".")==-1?fileName:fileName.substring(0,fileName.lastIndexOf("."));
        	String postfix=fileName.substring(f_name.length());
        	f_name +=System.currentTimeMillis();
			f_name=f_name+postfix;
			this.setDirectory(toFolder + "/"  + f_name);
			toFile=this.getFileOfFile();
		}
        this.moveFile(file, toFile);
        file.delete();
    }
	
	/**
	 * Copies bytes in 1 KB chunks and leaves the source in place; FileOutputStream creates or
	 * truncates the target.
	 */
	private void moveFile(File source,File target){
		BufferedInputStream input = null;
		BufferedOutputStream output = null;
		byte[] buffer = new byte[1024];
		try {
			input = new BufferedInputStream(new FileInputStream(source));
			output = new BufferedOutputStream(new FileOutputStream(target));

			int i = 0;
			while ((i = input.read(buffer)) != -1) {
				output.write(buffer, 0, i);

			}
			output.flush();

		} catch (Exception e) {
			e.printStackTrace();
			throw new FileManagerException("copy文件:" + source.getName() + "至"
					+ target.getName() + "时发生错误");
		} finally {
			try {
				if (input != null)
					input.close();
				if (output != null)
					output.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void deleteFile(File file) {
		// The blank-directory check guards the call, but the file deleted is the argument, not the
		// directory path.
		if (StringUtils.isBlank(this.getDirectory()))
			throw new FileManagerException(" directory为null,不能查找指定文件!");
		file.delete();
	}
	

	
}
