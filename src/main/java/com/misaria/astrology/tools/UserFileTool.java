/*
 * Reads a text file line by line into an in-memory list and writes a string to a file, both in the
 * encoding chosen at construction (UTF-8 by default). The same list keeps growing across
 * openReadInputFile calls. I/O errors are swallowed, leaving whatever was read so far.
 */
package com.misaria.astrology.tools;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public  class UserFileTool {

	private BufferedReader bufferedreader = null;
	
	private String encoding = "UTF-8";
	
	private List<String> list = new ArrayList<String>();
	
	private String inputFile;

	public UserFileTool() {
		
	}
	
	public UserFileTool(String encoding) {
		this.encoding = encoding;
	}

	public void openReadInputFile(String queryFile) {
		inputFile = queryFile;
		try {
			
			// The file is read in the same encoding as is used for writing.
			bufferedreader = new BufferedReader(
					new InputStreamReader(new FileInputStream(inputFile), encoding));
				
			String stemp;
			while ((stemp = bufferedreader.readLine()) != null) {			
				list.add(stemp);
			}
			
			if (bufferedreader != null) {
				bufferedreader.close();
			}

		} catch (FileNotFoundException e) {
			
		} catch (IOException e) {

		}
	}

	public List<String> getList() {
		return list;
	}

	public int getRowNum() {
		return list.size();
	}

	public String getInputFileName() {
		// Needs openReadInputFile first. Cuts up to the last backslash and from the last dot, so
		// a\chart.txt gives chart; forward-slash folders are kept, and a name without a dot throws
		// StringIndexOutOfBoundsException.
		String fullfileName = inputFile.substring(inputFile.lastIndexOf("\\") + 1);
		String fileName = fullfileName.substring(0, fullfileName.lastIndexOf("."));
		return fileName;
	}


	public void openWriteOutputFile(String outFile, String content) {
		if (outFile == null || outFile.trim().equals(""))
			return;
		try {
			OutputStream fis = new FileOutputStream(outFile);
			OutputStreamWriter osw = new OutputStreamWriter(fis, encoding);

			osw.write(content);
						
			osw.flush();
			osw.close();
		} catch (IOException e) {
		}
	}

}
