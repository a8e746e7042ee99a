/*
 * Filters a contact list by a typed string and fills a sectioned list view with the matches, and
 * holds the letter tables and helpers that split a run of pinyin letters into space-separated
 * syllables. searchContactsByPinyin resets the shared static title flags, keeps each contact whose
 * uppercased name or first phone entry contains the input, wraps the matches with their sort keys
 * and installs a new adapter on the list. GetSearchPinyinReg walks the input letter by letter and
 * asks isOnlyStartzimu and isfrontNeedSpace whether to insert a space before each one. Every table
 * lookup goes through the case-insensitive isStrInStrArr, and the last helpers classify strings as
 * digits, Latin letters or CJK characters with regular expressions.
 */
package com.jalbenix.vcall.custom;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jalbenix.vcall.adapter.SectionListAdapter;
import com.jalbenix.vcall.adapter.StandardArrayAdapter;
import com.jalbenix.vcall.bean.LocalContact;
import com.jalbenix.vcall.util.HomeUtil;
import com.valnebex.vcall2017.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PinYinSearch {
	
	

	    /**
	     * 只有两位,如果没有空格,需要靠空格的后面的不需要靠空格
	     * "ai","ao","bo","bu","ci","en","er","fu","lu","lv","mu","nu","nv","ou","po", "pu","ri","si","wo","wu","ye","zi"
	 */
	static String[] onlyTwozimu = {"ai","ao","bo","bu","ci","en","er","fu","lu","lv","mu","nu","nv","ou","po", "pu","ri","si","wo","wu","ye","zi"};    
		
	    /**
		  * 单声母，前面需要加空格
	      *  "b","c","d","f","j","k","l","m","p","q","s","t","w","x","y","z"
          */
	static String[] onlyStartzimu = {"b","c","d","f","j","k","l","m","p","q","s","t","w","x","y","z"};
		
	/**
	 *  一声母补全拼音需要加空格的字母
	 *  "a","e","g","h","n","o","r"
	 **/
   static String[] noonlyStartzimu = {"a","e","g","h","n","o","r"};
		
	static String[] all_frontzimu = {"a","b","c","d","e","f","g","h","i","j","k","l","m","n","o","p","q","r","s","t","u","v","w","x","y","z"};
		 
	/**
	 * Letters that may come right before A without a space in isfrontNeedSpace; the E, G, H, N, O
	 * and R tables play the same role for their own letter, and a preceding letter outside the
	 * table makes isfrontNeedSpace return true.
	 */
	static  String[] a_frontzimu = {"b","c","d","f","g","h","i","k","l","m","n","p","r","s","t","u","w","y","z"};
		 
	static  String[] e_frontzimu = {"b","c","d","f","g","h","i","k","l","m","n","p","r","s","t","u","w","y","z"};
		 
	static  String[] g_frontzimu = {"n"};
		 
	static  String[] h_frontzimu = {"c","s","z"};
		 
	static  String[] n_frontzimu = {"a","e","i","o","u"};
		 
	static  String[] o_frontzimu = {"a","b","c","d","f","g","h","i","k","l","m","n","p","r","s","t","u","w","y","z"};
		 
	static  String[] r_frontzimu = {"e"};
	    
	   
	/**
	 *   "i","n","o" 当前字母需要和后一字符补充空格
	 *   ,"i","n","r"  当前字母需要和后一字符补充空格
	 *   "a","e","n","u","o"  当前字母需要和后一字符补充空格
	 *   "n","u" 当前字母需要和后一字符补充空格
	 *   "a","e","i","n","o" 当前字母需要和后一字符补充空格
	 */
    static String[] a_backzimu = {"i","n","o"};
		  
    /**
     * Following-letter tables for isbackNeedSpace, read like a_backzimu: a second letter listed
     * for E, I, O or U gives false, any other gives true.
     */
    static String[] e_backzimu = {"i","n","r"};
		  
    static String[] i_backzimu = {"a","e","n","u","o"};
		  
    static String[] o_backzimu = {"n","u"};
		  
    static String[] u_backzimu = {"a","e","i","n","o"};
		  
		  
   /**
	 * 特殊韵母
     *  "a","e","o"
	 * "i","u","v"
	 */
   static String[] specialYunMu = {"a","e","o"};
		  
   /**
    * Single vowels tested by isStdYunMu, which searchContactsByPinyin and GetSearchPinyinReg both
    * call.
    */
   static String[] stdYunMu = {"i","u","v"};
	 
		
   /**
    *   "ei","on"
    */
     static String[] StdTwoYunMu = {"ei","on"};
	
	 //标记Title是否已经添加 
	 
     static  boolean jpydTitleFlag = false   ;  //简拼与电话前缀
	  
     /**
      * These flags are static and shared by all callers; initTitleFlag resets all three together.
      */
     static  boolean jpzzTitleFlag = false ;   //姓名首字的简拼组合
	  
     static  boolean jpfwTitleFlag = false  ; //-- 简拼/全拼 , 其它综合匹配
	 

		/**
		 * 是否为只有两位字的字母
		 * **/
	 public static  boolean isOnlyTwozimu(String pinyinShouzi)
		{
			// The lookup ignores case, so "AI" and "ai" both match.
			return isStrInStrArr(pinyinShouzi,onlyTwozimu);  //只有两位字的字母,如果没有空格,需要靠空格的后面的不需要靠空格
		}
		
		

		public static boolean isStdTwoYunMu(String strValue)
		{
			// True only for a two-letter string equal to ei or on, ignoring case.
			return isStrInStrArr(strValue,StdTwoYunMu);
		}
		
		/**
		 * 
		 * 根据当前字母,选择是否需要加空格
		 * **/
		public static boolean isfrontNeedSpace(String strCurr, String strFront) {
			
			boolean isNeedSpace = true;
			
			// The current letter is compared case-sensitively against uppercase letters, while the
			// previous letter is looked up ignoring case; a lowercase current letter therefore
			// always reaches the final branch.
			if (strCurr.equals("A"))
			{
				// No space when the previous letter can join A in one syllable, e.g. "A" after "H"
				// as in ZHA gives false.
				isNeedSpace = !isStrInStrArr(strFront,a_frontzimu);
				
			}
			else if (strCurr.equals("E"))
			{
				isNeedSpace = !isStrInStrArr(strFront,e_frontzimu);
			}
			else if (strCurr.equals("G"))
			{
				isNeedSpace = !isStrInStrArr(strFront,g_frontzimu);
			}
			else if (strCurr.equals("H"))
			{
				isNeedSpace = !isStrInStrArr(strFront,h_frontzimu);
			}
			else if (strCurr.equals("N"))
			{
				// E.g. current "N" after "A" gives false because a is in n_frontzimu.
				isNeedSpace = !isStrInStrArr(strFront,n_frontzimu);
			}
			else if (strCurr.equals("O"))
			{
				isNeedSpace = !isStrInStrArr(strFront,o_frontzimu);
			}
			else if (strCurr.equals("R"))
			{
				isNeedSpace = !isStrInStrArr(strFront,r_frontzimu);
			}
			else
			{
				// Any other letter gets a space only when it repeats the previous letter exactly:
				// "X" after "X" gives true, "X" after "I" false.
				isNeedSpace = strCurr.equals(strFront);
			}
			
			return isNeedSpace;
		}
	
		
		/**
		 *  根据当前字母和后一字母,判断是否需要加空格
		 * **/
		
		public static boolean  isbackNeedSpace(String strBack, String strCurr) {
			
			// First letters other than A, E, I, O, U and V fall through and yield false.
			boolean isNeedSpace = false;
			
			if (strBack.equals("A"))
			{
				// E.g. ("A","n") gives false since n is in a_backzimu, while ("A","g") gives true.
				isNeedSpace = !isStrInStrArr(strCurr,a_backzimu);
				
			}
			else if (strBack.equals("E"))
			{
				isNeedSpace = !isStrInStrArr(strCurr,e_backzimu);
			}
			else if (strBack.equals("I"))
			{
				isNeedSpace = !isStrInStrArr(strCurr,i_backzimu);
			}
			else if (strBack.equals("O"))
			{
				isNeedSpace = !isStrInStrArr(strCurr,o_backzimu);
			}
			else if (strBack.equals("U"))
			{
				isNeedSpace = !isStrInStrArr(strCurr,u_backzimu);
			}
			else if (strBack.equals("V"))
			{
				// V needs a space whatever letter follows.
				isNeedSpace = true;
			}
			
			return isNeedSpace;
		}
		
		/**
		 * 特殊韵母
		 * 
		 * "a","e","o" 是否为特殊韵母
		 * **/
		 public static boolean  isSpeYunMu(String chr)
		{
			
			return isStrInStrArr(chr,specialYunMu);
		}
		 
		/**
		 * 
		 * "i","u","v" 是否为标准韵母
		 * **/
		 
		 public static boolean isStdYunMu(String chr) 
        {
			  return isStrInStrArr(chr,stdYunMu);
		}
		
		
		/**
		 * 
		 *  "b","c","d","f","j","k","l","m","p","q","s","t","w","x","y","z" 是否为单声母
		 * ***/
		public static boolean   isOnlyStartzimu(String str)
		{
			return isStrInStrArr(str,onlyStartzimu); 
		}
		
		
		
		/**
		 * 一声母补全拼音需要加空格的字母  "a","e","g","h","n","o","r"
		 * **/
		public static  boolean   isunOnlyStartzimu(String str)
		{
			
			return isStrInStrArr(str,noonlyStartzimu); 
			
		}
		
		
		/**
		 * Uses equalsIgnoreCase, so entries match in either case; a null str throws
		 * NullPointerException and an empty array gives false.
		 */
		public static boolean isStrInStrArr(String str,String[] strArr) {
			
			boolean result = false;
			
			for(int i = 0; i<strArr.length;i++)
			{
				if (str.equalsIgnoreCase(strArr[i]))
				{
					result = true;
					return result;
				}
			}
			return result;
			
		}

		
		/**
		 * 初始化各个标志
		 * 
		 * ***/
	public static void initTitleFlag()
		{
	      	jpydTitleFlag = false   ;  //简拼与电话前缀
		  
	    	jpzzTitleFlag = false ;   //姓名首字的简拼组合
		  
	    	jpfwTitleFlag = false  ; //简拼/全拼 , 其它综合匹配
		}
		
	/**
	 * 搜索联系人
	 * 
	 * **/
	
	public static void searchContactsByPinyin(String inputStr,Context context,PinnedHeaderListView subscription_list,
                      List<LocalContact> localContactList) {
             
             List<String> dividerPositions = new ArrayList<String>();
             List<LocalContact> listHomeContactBase = new  ArrayList<LocalContact>();//匹配的联系人
 			 // Resets the shared static title flags before each search.
 			 initTitleFlag();
             // inputStr must be non-null, since it is uppercased before the list is checked.
             String strUpper = inputStr.toUpperCase();
             // A null list returns without touching the list view, so its previous adapter stays
             // in place.
             if (localContactList == null)
             {
                 return;
             }
 			
 		    for (LocalContact stBSContact : localContactList)
 		    {
 		    	 // Both branches keep a contact when its uppercased name or first phone entry
 		    	 // contains the uppercased input; each contact needs at least one phoneGroup entry
 		    	 // or get(0) throws.
 		    	 if (inputStr.length() == 1 && isStdYunMu(inputStr.substring(0,1)) ) //单个韵母时,不需要传入型检索
 		    	 {
 		    		 if (stBSContact.name.toUpperCase().contains(inputStr.toUpperCase())
 		    				 ||stBSContact.phoneGroup.get(0).toUpperCase().contains(inputStr.toUpperCase()))
	    			 {
 		    			 listHomeContactBase.add(stBSContact);
 		    			 
	    			 }
 			        	 
 		    	 }
 		    	 else
 		    	 {
 		    		 if (stBSContact.name.toUpperCase().contains(strUpper)
 		    				 ||stBSContact.phoneGroup.get(0).toUpperCase().contains(inputStr.toUpperCase()))
	    			 {
 		    			 listHomeContactBase.add(stBSContact);
 		    			 
	    			 }
 		    	 }			        	 
 			}
          
          //生成索引数据
          SectionListItem[] mLocalContactArray = new SectionListItem[listHomeContactBase.size()];
          for (int j = 0; j < listHomeContactBase.size(); j++) {
              LocalContact info = listHomeContactBase.get(j);

              // Contacts without a sortKey are placed under the "#" section.
              String sectionName = HomeUtil.isNullOrEmpty(info.sortKey) ? "#" : info.sortKey;
              mLocalContactArray[j] = new SectionListItem(info, sectionName);
          }

      
         // context must be an Activity or the cast throws ClassCastException; a fresh adapter pair
         // replaces whatever the list showed, and no matches gives an empty array.
         StandardArrayAdapter arrayAdapter = new StandardArrayAdapter((Activity) context, R.id.cx_example_text_view, mLocalContactArray);
         SectionListAdapter listAdapter = new SectionListAdapter(((Activity) context).getLayoutInflater(), arrayAdapter,subscription_list);
         subscription_list.setAdapter(listAdapter);
	}
	
	
	/**
	 *  
	 *  设置结果列表的标题栏
	 *  
	 *   *** */
	public static String GetSearchTitleReg(String pinyinShouzi) 
	{
		
		StringBuilder builder = new StringBuilder();
				
					// Copies the input one character at a time, so the result equals pinyinShouzi,
					// e.g. "zs" returns "zs"; the copy is logged before returning.
					char szPinyin[] = pinyinShouzi.toCharArray();
					for (int j = 0; j < szPinyin.length; j++) 
					{
						builder.append(szPinyin[j]);
					}
					Log.i("GetSearchTitleReg", "pinyin TitleReg=" + builder);
								
			  return builder.toString();       
				
			}
	
	
   public static  String GetSearchPinyinReg(String inputStr)
	{
		StringBuilder builder = new StringBuilder();
		// Spaces the user already typed are removed, so the spacing is rebuilt from scratch.
		String  inPutStrInLower = inputStr.replaceAll(" ", "");
		
		for (int k = 0; k < inPutStrInLower.length( ); k++)
		{
			
			  if (k > 0) //如果当前字符不是第一个字符,判断是否需要加空格
			  {
				    // Consonants in onlyStartzimu always start a new syllable. Trace for
				    // "ZHANGSAN": H after Z, A after H, N after A and G after N are all in their
				    // front tables and get no space. S forces a space, then A and N join, giving
				    // "ZHANG SAN".
				    if (isOnlyStartzimu(inPutStrInLower.substring(k, k+1)))
				    {
				    	builder.append(" ");
				    }
				  else 
				   if (isfrontNeedSpace(inPutStrInLower.substring(k, k+1),inPutStrInLower.substring(k-1,k)))
				    {
				         builder.append(" ");
				    }
			  }
			  
			 
			  // The character is appended as typed, so its case is kept in the output.
			  builder.append(inPutStrInLower.charAt(k));
			  
			  if ( k < inPutStrInLower.length( ) - 1 )//如果当前字符不是最后一个字符,判断是否为需要空格的字符
			  {
				   isbackNeedSpace(inPutStrInLower.substring(k, k+1),inPutStrInLower.substring(k+1,k+2));
			  }
			  
	
			 
			   if ( k < inPutStrInLower.length( ) - 1 && !isStdYunMu(inPutStrInLower.substring(k+1,k+2))
					   )//如果后一个字符不是标准韵母
			  {
				  	 if (isSpeYunMu(inPutStrInLower.substring(k+1,k+2)) )//如果后一个字符是特殊韵母
					  {
				  		 if (k < inPutStrInLower.length( ) - 2)//且当前字符不是倒数第二个
					   	{
				  			isStdTwoYunMu(inPutStrInLower.substring(k+1,k+3));
					   	}
					  }
			  }
		}
			   
			  // Empty or all-space input returns a fixed uppercase letter string instead of an
			  // empty result.
			  if (builder.toString().length() == 0)
				  return "ABCDEFGHIGKLMNOPQRSTUVWXYZ";
			  
			  else
			  {
				  Log.i("GetSearchTitleReg", "pinyin PinyinReg=[" + builder + "]");
				  return builder.toString();	  
			  }
				
	}
	
  /**
   * 判断字符串中是否包含中文   
   */
	 
	public static boolean  StrHasChinese(String str){
		//String 转成char数组
		boolean ret= false;
		// Leading and trailing whitespace is trimmed; the loop stops at the first character in
		// U+4E00–U+9FA5, and an empty string gives false.
		char[] charArray = str.trim().toCharArray();
 
		//遍历识别
		for (Character c : charArray)
		{
		  if(isChinese(c) == true)
		    {
			  ret = true;
			   break;
		  }
		}
		return ret;        
	     }
	 
	 public static	 boolean isChinese(char c)//判断是否为中文   
	     {        
		        // The pattern is compiled on every call and matched against the character as a
		        // one-character string.
		        String regEx = "[\\u4e00-\\u9fa5]";    
		    
		        Pattern p = Pattern.compile(regEx);    
		    
		        Matcher m = p.matcher(c+"");    
		    
		        return m.find();    
		    }    
	 
	 
	 /**
	     * 判断字符串是否全部由数字组成
	     *
	     * @param str
	     * @return boolean
	     */
	     public static boolean isStartWithNumeric(String str) {
	         boolean result = false;
	         if (TextUtils.isEmpty(str)) {
	             return result;
	         }
	         // matches() needs the whole string to fit, so every character must be a digit: "123"
	         // is true, "123a" false. Null or empty gives false through TextUtils.isEmpty.
	         Pattern pattern = Pattern.compile("^[0-9]+");         
	         Matcher isNum = pattern.matcher(str);        
	         result = isNum.matches();
	         return result;
	     }

	
	/**
     * 判断字符串是否全部由字母组成
     *
     * @param string
     * @return boolean
     */
    public static boolean isStartWithAlpha(String string) {
        boolean result = false;
        if (TextUtils.isEmpty(string)) {
            return result;
        }
        // As above, matches() covers the whole string, so only strings made entirely of ASCII
        // letters pass.
        Pattern pattern = Pattern.compile("^[A-Za-z]+");
        Matcher isAlpha = pattern.matcher(string);
        result = isAlpha.matches();
        return result;
    }
	
   /*
    * 判断字符串是否全部由中文汉字组成
         * @param str
         * @return
         */
        public static boolean isStartWithChinese(String str) {
                boolean result = false;
                if (TextUtils.isEmpty(str)) {
                        return result;
                }
                // Whole-string match over U+4E00–U+9FA5, so mixed input such as Chinese characters
                // followed by digits returns false.
                Pattern pattern = Pattern.compile("^[\\u4e00-\\u9fa5]+");
                Matcher isChinese = pattern.matcher(str);
                result = isChinese.matches();
                return result;
        }

        
}
