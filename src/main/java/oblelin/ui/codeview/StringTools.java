/*
 * Replaces each span between an open and a close marker with an HTML img tag named after the
 * span's text, recording the spans and image file names. substringsBetween scans the original
 * string while editing a copy, tracking how far the copy's positions have shifted.
 */
package oblelin.ui.codeview;

import java.util.ArrayList;
import java.util.List;

public class StringTools {

	 private String str;
	 private StringBuffer output;
	 private List<String>list = new ArrayList<String>();
	 private List<String>imglist = new ArrayList<String>();
	 private String open,close;
	 
	 public StringTools( String input ) {
	    	this.str    = input;
	        this.output = new StringBuffer ( input );
	 }

	/**
	 * Returns null when the input is empty or no non-empty span is found.
	 */
	public List<String> substringsBetween(String open, String close) {
		this.open=open;
		this.close=close;
		int nn=0;
		int offset=0;
        int strLen = str.length();
        if (strLen == 0) return null;
        int closeLen = close.length();
        int openLen = open.length();
        for (int pos = 0; pos < strLen - closeLen; ) {
            int start = str.indexOf(open, pos);
            if (start < 0) break;
            start += openLen;
            int end = str.indexOf(close, start);
            if (end < 0) break;
            String sub=str.substring(start,end);
            if(sub!=null && sub.length()>0) {
            	list.add(sub);
            	
            	String img=removeSpecialChar(sub);
            	img=img+".png";
            	imglist.add(img);
            	
            	String insertedString="<img src=\""+img+"\" alt=\"Eq="+Integer.toString(nn+1) +"\" align=\"middle\"></img>";
            	// A two-character open marker gets a centered block image instead of an inline
            	// one.
            	if(openLen==2) insertedString="<br><center><img src=\""+img+"\" alt=\"Eq="+Integer.toString(nn+1) +"\" align=\"middle\"></img></center><br>";
            	
            	// offset is length removed minus length inserted so far; replacing a 10-character
            	// span with a 50-character tag makes it -40, so later spans sit 40 characters
            	// further right in output.
            	int i1 = start-offset-openLen;
            	int i2 = end-offset+closeLen;
            	
            	output = output.delete(i1,i2);
            	output = output.insert(i1,insertedString);
            	
            	
            	offset=offset+(i2-i1)-insertedString.length();
            	nn++;
            	
            }
            // Empty spans are skipped, but scanning still moves past their close marker.
            pos=end+closeLen;
        }
        if (list.isEmpty())return null;
        return list;
   }
   
   public List<String> getImageFiles() {
	   return imglist;
   }
   
   public String getOut() {
	   return output.toString();
   }
   
   /**
    * Letters and digits are kept, _ ^ + - * / become U D P M T S, braces stay, all else is
    * dropped; x^2+1 becomes xD2P1.
    */
   private String removeSpecialChar(String str) {
	   StringBuilder sb = new StringBuilder();
	   for(int i=0;i<str.length();i++) {
		   Character s=str.charAt(i);
		   if(Character.isDigit(s) || Character.isLetter(s))sb.append(s);
		   if(s.equals('_'))sb.append("U");
		   if(s.equals('^'))sb.append("D");
		   if(s.equals('+'))sb.append("P");
		   if(s.equals('-'))sb.append("M");
		   if(s.equals('*'))sb.append("T");
		   if(s.equals('/'))sb.append("S");
		   if(s.equals('{'))sb.append("{");
		   if(s.equals('}'))sb.append("}");
	   }
	   return sb.toString();
   }
}
