/*
 * Writes text to one file whose path is held in directory, always encoded as GBK. The chain
 * FileOutputStream, OutputStreamWriter, BufferedWriter is built lazily on the first write through
 * getBuffWriter, so setDirectory must be called before writing. Null input is written as an empty
 * string, and I/O failures become CsvManagerException. done() must be called last to flush and
 * close the streams.
 */
package org.pj.criterion.core.support.csv;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * CsvManager
 *
 */
public class CsvManager {

	private static final Logger log = Logger.getLogger(CsvManager.class);

	// 写入文件路径
	private String directory;
	// 写入文件的缓冲写入器
	private BufferedWriter buffWriter;
	// 写入文件的文件对象
	private File file;
	// 向文件中输出的字符流
	private OutputStreamWriter outputStreamWriter;
	// 向文件输出的字节数据
	private FileOutputStream fileOutputStream;

	/**
	 * 获取写入文件路径
	 */

	public String getDirectory() {
		return directory;
	}

	public void setDirectory(String directory) {
		this.directory = directory;
	}

	/**
	 * 获取缓冲写入器
	 */
	public BufferedWriter getBuffWriter() {

		// 创建缓冲写入器
		if (buffWriter == null)
			buffWriter = new BufferedWriter(getOutputStreamWriter());

		// The writer is cached, so all writes through this instance go to the same file.
		return buffWriter;
	}

	/**
	 * 写入对象 不换行
	 *
	 */
	public void write(StringBuilder sb) {
		// 创建缓冲写入器
		if (buffWriter == null)
			buffWriter = getBuffWriter();

		String str = (sb == null) ? "" : sb.toString();

		try {
			// The I/O exception is replaced by a CsvManagerException that carries no cause.
			buffWriter.write(str);
		} catch (Exception e) {
			throw new CsvManagerException(" 写入字符流时出错!");
		}

	}

	/**
	 * 写入对象 不换行
	 */
	public void write(String str) {

		// 创建缓冲写入器
		if (buffWriter == null)
			buffWriter = getBuffWriter();

		str = (str == null) ? "" : str;

		try {
			buffWriter.write(str);
		} catch (Exception e) {
			throw new CsvManagerException(" 写入字符流时出错!");
		}
	}

	/**
	 * 写入对象 换行
	 */
	public void writeln(StringBuilder sb) {

		// 创建缓冲写入器
		if (buffWriter == null)
			buffWriter = getBuffWriter();

		// A null builder becomes an empty string, so writeln(null) still emits a bare line break.
		String str = (sb == null) ? "" : sb.toString();

		try {
			buffWriter.write(str);
			buffWriter.newLine();
		} catch (Exception e) {
			throw new CsvManagerException(" 写入字符流时出错!");
		}

	}

	/**
	 * 写入对象 换行
	 */
	public void writeln(String str) {
		// 创建缓冲写入器
		if (buffWriter == null)
			buffWriter = getBuffWriter();

		str = (str == null) ? "" : str;

		try {
			buffWriter.write(str);
			buffWriter.newLine();
		} catch (Exception e) {
			throw new CsvManagerException(" 写入字符流时出错!");
		}
	}

	/**
	 * 读写完之后 必须关闭缓冲流和文件流
	 */
	public void done() {
		// Closing the buffered writer flushes and closes the writer and stream it wraps. The later
		// closes then act on streams that are already closed.
		try {
			// 关闭缓冲写入器
			if (buffWriter != null) {
				buffWriter.flush();
				buffWriter.close();
			}

			// 关闭向文件中输出的字符流
			if (outputStreamWriter != null) {
				outputStreamWriter.close();
			}

			// 关闭向文件输出的字节数据
			if (fileOutputStream != null)
				fileOutputStream.close();
		} catch (Exception e) {
			throw new CsvManagerException(" 关闭BufferedWriter对象或FileWriter时出错!");
		}
	}

	/**
	 * 获取要输出文件类成员变量file
	 */
	public File getFile() {
		// The File is created once from directory and cached; a blank path throws instead.
		if (file == null) {
			if (StringUtils.isBlank(this.getDirectory())) {
				throw new CsvManagerException(" directory为null,不能创建指定Directory!");
			} else
				file = new File(getDirectory());
		}
		return file;
	}

	/**
	 * 获取向文件输出流 设置编码
	 */
	public OutputStreamWriter getOutputStreamWriter() {
		if (outputStreamWriter == null) {
			try {
				// The charset is fixed to GBK for every file this class writes.
				outputStreamWriter = new OutputStreamWriter(getFileOutputStream(), "GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return outputStreamWriter;
	}

	/**
	 * 获取向文件输出的字节数据
	 */
	public FileOutputStream getFileOutputStream() {
		if (fileOutputStream == null) {
			if (StringUtils.isBlank(this.getDirectory())) {
				throw new CsvManagerException(" directory为null,不能创建指定Directory!");
			} else
				try {
					// FileOutputStream(String) creates the file or truncates an existing one, so
					// directory must name a file, not a folder.
					fileOutputStream = new FileOutputStream(getDirectory());
				} catch (FileNotFoundException e) {
					throw new CsvManagerException(new StringBuilder(" 在创建文件:").append(getDirectory()).append("时出错").toString());
				}
		}
		return fileOutputStream;
	}
}
