package oblelin.utils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import oblelin.ui.SetEnv;

public class JarDownloader extends JDialog {
	    private String site;
	    private String filename;
	    private JFrame win; 
	    private String dirtocopy;
	    private float Percent=0;
	    private Thread trun;
	    private JProgressBar current;
	
	 // Constructor: make the progress bar
	 public JarDownloader(JFrame win) {
		this.win=win;
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setTitle("Download dialog");
		setModal(false);
		Dimension res = Toolkit.getDefaultToolkit().getScreenSize();
                Dimension size = new Dimension(Math.min(200,res.width),Math.min(250,res.height));
                setSize(size);

		JPanel topPanel     = new JPanel();
		JPanel lowerPanel   = new JPanel();
		lowerPanel.setPreferredSize(new Dimension(200, 35));
		JButton closeButton  = new JButton();
		closeButton.setText("Close");
		closeButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
			trun=null;
			setVisible(false); //you can't see me!
			dispose(); //Destroy the dialog
		}
		});
		 // Create our progress monitor bar
                 current = new JProgressBar(0,100);
                 current.setSize(150,40);
		 current.setStringPainted(true); // Show % as text 
		 topPanel.add(current);
		 lowerPanel.add(closeButton);
		 // Now display the panel in this window
		 getContentPane().add(topPanel, BorderLayout.CENTER);
		 getContentPane().add(lowerPanel, BorderLayout.SOUTH);
		 setVisible(true);
	 }

	 public void downloader(String site, String filename, String dirtocopy) {
	    this.site=site;
	    this.filename=filename;
	    this.dirtocopy=dirtocopy;
	    current.setValue(0);
	    downloadJar();
	 }

	 /**
	    * Use a URLConnection and two buffered streams to copy the url
	    * to the specified file, providing feedback on the completion
	    * percentage using the progress bar.
	    */
	 public void downloadJar() {
	  BufferedInputStream in=null;
	  BufferedOutputStream bout=null;
	  try {
	    URL url = new URL(site);
	    HttpURLConnection connection =
	      (HttpURLConnection) url.openConnection();
	    // This returns -1 if the content length is not explicitly
	    // specified by the server
	    int filesize = connection.getContentLength();
	    float totalDataRead = 0;
	    in =
		new BufferedInputStream(connection.getInputStream());
	    FileOutputStream fos =
		new FileOutputStream(dirtocopy+SetEnv.fSep+filename);
	    bout =
		new BufferedOutputStream(fos, 1024);
	    current.setIndeterminate(filesize<0);
	    byte[] data = new byte[1024];
	    int i=0;
	    while((i = in.read(data, 0, 1024)) >= 0) {
		totalDataRead = totalDataRead + i;
		bout.write(data, 0, i);
		Percent = (totalDataRead*100)/filesize;
		 current.setValue((int)Percent);
	    }
	    bout.close(); in.close();
	    if(filesize>=0 && new java.io.File(dirtocopy+SetEnv.fSep+filename).length()!=filesize) throw new java.io.IOException("Connection closed before the end of "+filename);
	    setVisible(false); //you can't see me!
	    dispose(); //Destroy the dialog
	  } catch (Exception e) {
		try { if(bout!=null) bout.close(); } catch (Exception e2) {}
		try { if(in!=null) in.close(); } catch (Exception e2) {}
		JOptionPane.showConfirmDialog(null, e.getMessage(),"Error",JOptionPane.DEFAULT_OPTION);
   	  }
	 }

}
