/*
 * Downloads one file from a web address into an update directory under a suffixed name, then
 * copies it over a given local file and flags that a restart is needed. getfile does these steps
 * in turn and stops at the first failure, reporting it on the status bar; pipe is the byte copy
 * loop. SetEnv.hasToBeRestarted is cleared at the start and set only after a successful copy.
 */
package oblelin.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import oblelin.ui.SetEnv;

/**
* Class used to download a file from jwork web site
*/
public class GetWebFile {

     final static int BLOCK_SIZE = 65500;

     static byte[] buf = new byte[BLOCK_SIZE];
     final static int SLEEP_UNIT = 333;
     
	 public GetWebFile() {
	 }
	    

     public static void getfile(String file,String URLpage,String suffix, String oldcopy,String updatedir) {

		String urlstring=URLpage+"/"+file;
		// Example: file a.jar with suffix 2 in directory u gives u/a.jar_2, with the platform
		// separator.
		String newfile=updatedir +SetEnv.fSep +file + "_" + suffix;
		SetEnv.hasToBeRestarted=false;
		// check directory
		try {
	 	  File udir = new File(updatedir);
 		  if(!udir.exists()) udir.mkdirs();
		}
		catch (Exception e) {
		        SetEnv.showStatusBarText("Cannot create:"+updatedir);
			return;
		}
		// check if we have such a file
		try {
	 	  File fudir = new File(newfile);
		  // An existing copy with this name counts as already updated, so nothing is downloaded or
		  // copied.
		  if(fudir.exists()) { 
		        SetEnv.showStatusBarText("Nothing to update");
	 	        return;
 		  }
		}
	        catch (Exception e) {
	       }

		 InputStream is=null;
		 OutputStream os=null;
		 try {
	           URL url = new URL(urlstring);
		   java.net.URLConnection conn = url.openConnection();
		   is= new BufferedInputStream(conn.getInputStream());
	           os = new BufferedOutputStream(new FileOutputStream(newfile));
	           pipe(is, os, true);
		   os.close();
		   is.close();
		   // When the server gives a length, the saved file must match it; otherwise the catch
		   // below deletes the file.
		   if(conn.getContentLengthLong()>=0 && new File(newfile).length()!=conn.getContentLengthLong()) throw new IOException("Connection closed early");
	         }
		 catch (Exception e) {
		        try { if(os!=null) os.close(); } catch (IOException e2) {}
		        try { if(is!=null) is.close(); } catch (IOException e2) {}
		        // Removing the partial file keeps the exists check above from taking it as a
		        // finished download.
		        new File(newfile).delete();
		        SetEnv.showStatusBarText("Connection fails:"+URLpage);
     			return;
		 }
		 File f1=new File(newfile);
		 File f2=new File(oldcopy);		
		try {
		   Util.copy(f1,f2);
		}
		catch (IOException e) {
		        SetEnv.showStatusBarText("Error when copy the file");
			return;
		}

		SetEnv.showStatusBarTextAlways("jHPlot was updated! Please restart DataMelt");
		SetEnv.hasToBeRestarted=true;
    }

	// -----------  Service functions ----------

	static void pipe(InputStream in, OutputStream out, boolean isBlocking) throws IOException {
		int available, nread, total=0;
		synchronized (in) {
			// In blocking mode available is forced to Integer.MAX_VALUE, so reads fill up to the
			// whole buffer until read returns -1; otherwise the loop stops once available()
			// reports 0.
			while((available = (isBlocking) ? (Integer.MAX_VALUE) : in.available())>0 && (nread=in.read(buf,0,Math.min(buf.length,available)) )>=0) {
				out.write(buf,0,nread);
				total += nread;
			}
		}
		out.flush();
	}


} // end of class
