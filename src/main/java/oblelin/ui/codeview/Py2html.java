/*
 * Renders Python source, given as text or read from a UTF-8 file, as a colored HTML page and
 * collects its triple-quoted docstrings separately. convert first scans line by line, moving each
 * docstring body into the comment list and leaving a "$" where it began. A second,
 * character-by-character pass over the remaining text escapes HTML characters, expands tabs, and
 * wraps keywords, quoted literals and # comments in font tags, using a small state machine and a
 * buffer flushed into the page string. getHTML returns null until convert has run.
 */
package oblelin.ui.codeview;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

  /**
   * 
   *         <P>
   * Convert Python program to html 
   */
public class Py2html {
    private String sourceFile=null; 
    private String sourceCode=null; 
    private  String htmlcode;
    /**
     * Docstring bodies in the order found; convert only adds to this list.
     */
    private List<String> comments;
    private Vector<String> keyw;
 
    /**
     * Matched whole and case-sensitively against complete identifiers, so "int" is colored but
     * "interval" and "Int" are not.
     */
    private static final String [] keywords = { "range","xrange",
    		"in","if","from", "throw",
	        "boolean","do","implements", "protected",
	         "throws","break","double", "import",
	         "public", "def","pass","else","elseif",
	         "return", "try","global","except",
	         "int","short","elif","catch",
	         "final", "with","raise","exec","char",
	         "del","long","print",
	         "while", "class","float","native",
	         "switch", "or","for","as","not",
	         "continue", "goto","package","and" };

    // General code parameters
    private static int tabsize = 4;
    /**
     * Six-digit hex RGB values without a leading #, written straight into HTML attributes; kwcolor
     * is for keywords, c2color for # comments, stcolor for quoted literals.
     */
    private static String bgcolor = "FFFFFF";
    private static String txcolor = "000000";
    private static String kwcolor = "3333FF";
    private static String cmcolor = "009900";
    private static String c2color = "999999";
    private static String stcolor = "FF0000";
    
    /**
     * isFile decides whether source is a path or the code itself; exactly one of sourceFile and
     * sourceCode is set, and that selects the branch convert takes.
     */
    public Py2html(String source, boolean isFile) {
       if(isFile) {sourceFile=source; sourceCode=null;}
       else {sourceCode=source; sourceFile=null;}
       comments = new ArrayList<String>();
       keyw = new Vector<String>();
       for (int i=0;i<keywords.length;i++) {
           keyw.addElement(keywords[i]);
       }
    }

    public void convert() throws IOException {
    
    // Temporal string for input/output
    String txt="";
    int cc=0;
    String comm=" ";

    // True while inside a docstring that opened on an earlier line; such lines go to comm, not to
    // txt.
    boolean multicomment=false;
    
    int N=0;
    if(sourceCode!=null && sourceFile==null) {
	    String[] lines= sourceCode.split("\n");
            for (int i=0;i<lines.length;i++){
	      String str = lines[i];
	      // A triple double quote is looked for first, and a triple single quote only if the line
	      // has none.
	      int inx1=str.indexOf("\"\"\"");
	      if(inx1<0)inx1=str.indexOf("'''");
	      // Opening line: comm takes the rest of the line after the quotes. Example: x = 1
	      // """doc""" stores "doc" at once and adds "x = 1 $" to txt.
	      if(inx1>-1 && !multicomment) {
	        comm = str.substring(inx1+3,str.length());
	        int inx2= comm.indexOf("\"\"\"");
	        if(inx2<0)inx2=comm.indexOf("'''");
	        if(inx2>-1){
		  comm = comm.substring(0,inx2);
		  comments.add(comm);
		  cc++;
	          multicomment = false;
	        }
	        txt=txt+str.substring(0,inx1)+"$"+"\n";
	        if(inx2<0) { 
		// there is no closing, so multicomment is here
		  cc++;
	          multicomment = true;
	        }
	     } else if(inx1>-1 && multicomment) {
	        comm=comm+str.substring(0,inx1) +" ";
		comments.add(comm);
	        multicomment = false;
	     }  else if(inx1 <0 && multicomment) {
	        // Inner docstring lines are joined with spaces instead of newlines.
	        comm=comm+str +" ";
	     } else if(!multicomment) {
	        // The newline is restored because split removed it.
	        txt=txt+str+"\n";
	     }
	     N++;
	   }
     } 
     // if sourceFile is not null
     if(sourceFile!=null) {
        FileReader ino = new FileReader(sourceFile, java.nio.charset.StandardCharsets.UTF_8);
        try {
          BufferedReader ib = new BufferedReader(ino);
          String str;      
          while ((str = ib.readLine()) != null) {
	      int inx1=str.indexOf("\"\"\"");
	      if(inx1<0)inx1=str.indexOf("'''");
	      if(inx1>-1 && !multicomment) {
	        comm = str.substring(inx1+3,str.length());
	        int inx2= comm.indexOf("\"\"\"");
	        if(inx2<0)inx2=comm.indexOf("'''");
	        if(inx2>-1){
		  comm = comm.substring(0,inx2);
		  comments.add(comm);
		  cc++;
	          multicomment = false;
	        }
	        txt=txt+str.substring(0,inx1)+"$"+"\n";
	        if(inx2<0) { 
		// there is no closing, so multicomment is here
		  cc++;
	          multicomment = true;
	        }
	     } else if(inx1>-1 && multicomment) {
	        comm=comm+str.substring(0,inx1) +" ";
		comments.add(comm);
	        multicomment = false;
	     }  else if(inx1 <0 && multicomment) {
	        comm=comm+str +" ";
	     } else if(!multicomment) {
	        txt=txt+str+"\n";
	     }
	     N++;
	   }
	   ib.close();
        }
        catch (IOException e) {ino.close(); throw e;}
     }
     // Second pass: txt no longer holds docstrings.
     Reader in = new StringReader(txt);
     htmlcode = "<html>\n<head>\n<title>";
     htmlcode+="</title>\n</head>\n<body ";
     htmlcode+="bgcolor=\""+bgcolor+"\" ";
     htmlcode+="text=\""+txcolor+"\">\n";
     htmlcode+="<div class=\"jycode\"><pre>\n";
    
     // buf holds HTML not yet in htmlcode; bufl is the visible column on the current line, and kwl
     // is the length of the identifier being collected at buf's end.
     StringBuffer buf = new StringBuffer (2048);
     int c = 0;
     int kwl = 0;
     int bufl = 0;
     int nexttolast = 0;
     char ch=' ', lastch=0;
    
     final int s_normal = 0;
     final int s_string = 1;
     final int s_char = 2;
     final int s_comline = 3;
     final int s_comment = 4;
    
     int state = s_normal;
    
     // Runs once per character plus a final time with c == -1, whose ch of 0 makes case 0 flush
     // buf.
     while (c != -1) {
        c = in.read();
        nexttolast = lastch;
        lastch = ch;
        ch = (c >= 0)? (char)c : 0;
        // In normal state an identifier starts on a start character not preceded by an identifier
        // character and continues while identifier characters follow.
        if ((state == s_normal) &&
              (((kwl == 0) && Character.isJavaIdentifierStart(ch) &&
                  (! Character.isJavaIdentifierPart(lastch))) ||
              ((kwl > 0)   && Character.isJavaIdentifierPart(ch)))) {
            buf.append(ch); bufl++; kwl++;
            continue;
        }
        if (kwl > 0) {
            // The identifier was appended last, so it is the final kwl characters of buf; after
            // "for", kwl is 3 and the tag goes three characters from the end.
            String kw = buf.toString().substring(buf.length()-kwl);
            if(keyw.contains(kw))
              {
               buf.insert (buf.length()-kwl,"<font color=\"" + kwcolor + "\">");
               buf.append ("</font>");
              }
            kwl = 0;
         }
      switch (ch) {
       case 0: 
         // End of input closes an open # comment and moves the rest of buf to the page; a literal
         // NUL character instead stays as text.
         if (c < 0) {
          if (state == s_comline) { buf.append ("</font>"); state = s_normal; }
           htmlcode+=buf.toString();
           buf.setLength(0);
           bufl=0;
           if (state == s_comment) { buf.append ("</font>"); state = s_normal; }
           break;
        }
        bufl++; buf.append (ch); break;
       case '<':  buf.append ("&lt;");   bufl++; break;
       case '>':  buf.append ("&gt;");   bufl++; break;
       case '&':  buf.append ("&amp;");  bufl++; break;
       
       case '#': 
	  buf.append ("#"); 
          bufl++; 
          // Inside a literal or comment # is plain text; otherwise the italic comment color opens
          // just before it and lasts to the line end.
          if (state == s_string || state == s_char || state == s_comline || state == s_comment) break;
          buf.insert(buf.length()-1,"<font color=\"" + c2color + "\"><i>");
          state = s_comline;        
          break;
       case '\'': 
          buf.append("'"); bufl++;
          if(state == s_normal) {
             state = s_char;
              buf.insert(buf.length()-1,"<font color=\"" + stcolor + "\"><i>");
          } else if (state == s_char) {
             // A quote after one backslash is escaped; after two backslashes the backslash itself
             // was escaped and the quote closes the literal.
             if ((lastch != '\\') || ((lastch == '\\') && (nexttolast == '\\'))) {
                buf.append("</i></font>");
                state = s_normal;
             }
           }
          break;
        case '\"':  
          buf.append("&quot;"); bufl++;
          if(state == s_normal) {
             state = s_string;
             // The tag goes before the six-character &quot; entity, not before one character.
             buf.insert(buf.length()-"&quot;".length(),"<font color=\"" + stcolor + "\"><i>");
          } else if (state == s_string) {
             if ((lastch != '\\') || ((lastch == '\\') && (nexttolast == '\\'))) {
                buf.append("</i></font>");
                state = s_normal;
              }
          }
          break;
        case '\\':  
            buf.append("\\");  
            bufl++;
            if (lastch == '\\') nexttolast = '\\';
            break;
           
        case '\n':
        case '\r':
            // A line break ends a # comment and any open string or char literal.
            if (state == s_comline) { buf.append ("</i></font>"); state = s_normal; }
            buf.append (ch);
            if (buf.length() >= 1024) {
                htmlcode+=buf.toString();
                buf.setLength(0);
            }
            bufl = 0; if (kwl != 0) kwl = 0;
            if ((state == s_normal) || (state == s_comment)) break;
            state = s_normal; break;
        case '\t':
	    // Advances to the next multiple of tabsize: column 5 gets three spaces to reach 8, column
	    // 4 gets four.
	    int n = (bufl / tabsize) * tabsize + tabsize;
            while (bufl < n) { buf.append(' '); bufl++; } 
            break;
        default: bufl++; buf.append (ch);
      }
    }
    htmlcode+="</pre></div>\n";
    htmlcode+="<p><div class=\"footer\">DataMelt. &copy; Free for non-commercial use.</div>";
    htmlcode+="\n</body>\n</html>";
    in.close();
  }
  public List<String>getComments() { return comments;}
  public String  getHTML() { return htmlcode;}
}
