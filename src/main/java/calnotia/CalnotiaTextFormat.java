/*
 * Restricts what can be typed into a Swing text field, and checks finished values against format
 * rules held as string arrays of regular expressions. Entry 0 of each rule matches a typed
 * fragment that contains a disallowed character. A document instance built from entry 0 drops such
 * fragments and caps the total length. Entry 1 flags a whole value as badly formed, and the static
 * isInvalid applies it. An optional entry 2 is a separator, and only the text before it gets the
 * entry 1 check.
 */
package calnotia;

import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.text.StyleConstants;

public class CalnotiaTextFormat extends PlainDocument {
	/**
	 * Entry 1 flags a leading or trailing hyphen, or a value made only of digits, so "web-01"
	 * passes while "-web" and "123" are flagged.
	 */
	public  static final String[] FmtHostName = {	".*[^a-zA-Z0-9\\-].*",
													"^[\\-].*|.*[\\-]$|[0-9]+"	};
	public  static final String[] FmtLowerHostName = {	".*[^a-z0-9\\-].*",
														"^[\\-].*|.*[\\-]$|[0-9]+"			};
	public  static final String[] FmtDomainName = {	".*[^a-zA-Z0-9\\.\\-].*",
													"^[\\.\\-].*|.*[\\-]$|[0-9]+"	};
	public  static final String[] FmtName = {	".*[^a-zA-Z0-9\\-_\\x20].*",
												"^[\\-].*|.*[\\-]$"				};
	public  static final String[] FmtName1 = {	".*[^a-zA-Z0-9\\-_.\\x20].*",
												"^[\\-].*|.*[\\-]$"				};
	public  static final String[] FmtNameMRWType = {	".*[\\x2E].*|.*[^\\x20-\\x7E].*",
														"^[\\-].*|.*[\\-]$"        			};
	public  static final String[] FmtNameMRWTarget = {	".*[^\\x20-\\x7E].*",
														"^[\\-].*|.*[\\-]$"					};
	public  static final String[] FmtNumeric = {	".*[^0-9].*",
													null									};
	/**
	 * Entry 1 allows only hex digits, dots, colons and slashes. It flags a leading dot or slash, a
	 * trailing dot, slash or colon, more than one slash, a doubled dot, three colons, "::" used
	 * twice, and a slash right after a dot or colon. Entry 2 makes isInvalid judge "fe80::1%eth0"
	 * as "fe80::1".
	 */
	public static final String[] FmtIP = { ".*[^\\x21-\\x7E].*",
			".*[^0-9a-fA-F\\.:/].*|^[\\./].*|.*[\\./:]$|.*/+.*/+.*|.*\\.{2,}.*|.*:{3,}.*|(.*:{2,}.*){2,}|.*[\\.:][/].*",
	        "[%]"							   };
	public static final String[] FmtPingTarget = { ".*[^\\x21-\\x7E].*",
			".*[^0-9a-fA-F\\.:;,/].*",			   							"[%]"							   };
	public  static final String[] FmtIP1 = { ".*[^\\x21-\\x7E].*",
			".*[^0-9a-fA-F\\.:/].*|^[\\./].*|.*[\\./:]$|.*/+.*/+.*|.*\\.{2,}.*|.*:{3,}.*|(.*:{2,}.*){2,}|.*[\\.:][/].*"
    };
	public static final String[] FmtIP0 = { ".*[^\\x21-\\x7E].*",
			".*[^0-9a-fA-F\\.:].*|^[\\.].*|.*[\\.:]$|.*\\.{2,}.*|.*:{3,}.*|(.*:{2,}.*){2,}"				   };
	public static final String[] FmtHostName_IP_Domain = {
			".*[^a-zA-Z0-9.:\\-].*"																			};
	public static final String[] FmtLowerHostName_IP_LowerDomain = {
			".*[^a-z0-9.:\\-].*"																			};
	public static final String[] FmtIP_V4 = {
			".*[^0-9.].*",
			".*[^0-9.].*|^[.].*|.*[.]$",
			"[%]"																							};
	public  static final String[] FmtPath = {	".*[^\\x20-\\x7E].*",
												"^[^/].*|.*[/]$"						};
	public  static final String[] FmtPathLast = {	".*[^\\x20-\\x7E].*",
													".*[/]$"								};
	public  static final String[] FmtPathDir =	{	".*[^\\x20-\\x7E].*",
													"^[^/].*"								};
	public  static final String[] FmtPathLabel = {	".*[^\\x20-\\x7E].*",
													"^[^Ll].*|^.[^Aa].*|^..[^Bb].*|" +
													"^...[^Ee].*|^....[^Ll].*|^.....[^\\=].*"};
	public  static final String[] FmtPathOpt = {	".*[^\\x20-\\x7E].*",
													"^[^/&&[^\"]].*|^[\"][^/].*|.*[/]$"			};
	public  static final String[] FmtCmdOpt = {	".*[^\\x20-\\x7E].*",
												null							};
	public  static final String[] FmtMountOpt = {	".*[^\\x21-\\x7E].*",
												null							};
	public  static final String[] FmtMailAddr = {
		".*[\\(\\)<>,;:\\\\\"\\[\\]].*|.*[^\\x21-\\x7E].*",
													"^[\\.@].*|.*[\\.@]$|.*@+.*@+.*|.*[\\.@][0-9]*\\..*|.*[\\.@][0-9]*$"							};
	public  static final String[] FmtMailSubj = {	".*[^\\x20-\\x7E].*",
													null							};
	public  static final String[] FmtComment = {	".*[^\\x20-\\x7E].*",
													null							};
	public  static final String[] FmtAscii = {	".*[^\\x20-\\x7E].*",
												null							};
	public  static final String[] FmtFileSys = {	".*[^a-zA-Z0-9\\-_\\x20].*",
													null                			};
	/**
	 * Entry 1 accepts lists such as "1-3,5". It flags a leading comma, a trailing hyphen or comma,
	 * a hyphen right before a comma, and doubled commas.
	 */
	public  static final String[] FmtNumbers = {	".*[^0-9\\-,].*",
											    	"^[,].*|.*[-,]$|.*[-][,].*|.*,{2,}.*"			};
	public  static final String[] FmtTime =
														new String[] {"[^0-9:]",
														null}	 	;
	public  static final String[] FmtFileNameWin = {
														".*[\\\\/*?\"<>|].*|.*[^\\x20-\\x7e].*",
													null							};
	public  static final String[] FmtFileNameLin = {	".*[/].*|.*[^\\x20-\\x7e].*",
														null							};
	public  static final String[] FmtDirNameWin = {		".*[/*?\"<>|].*|.*[^\\x20-\\x7e].*",
														null							};
	public  static final String[] FmtDirNameLin = {		".*[^\\x20-\\x7e].*",
														"^[^/].*"						};
	public  static final String[] FmtCmdNameWin = {		".*[/*?<>|].*|.*[^\\x20-\\x7e].*",
														null						 	};
	public  static final String[] FmtJVMOPTLin = {		".*[^\\x20-\\x7e].*",
														"^[^-].*"						};
	public  static final String[] FmtJVMOPTWin = {		".*[*?<>|].*|.*[^\\x20-\\x7e].*",
														"^[^-].*"						};
	public  static final String[] FmtVmname = { ".*[%\"|].*|.*[^\\x20-\\x7e].*",
														null							};
	public  static final String[] FmtVmpsw = {	".*[\"|].*|.*[^\\x20-\\x7e].*",
														null 							};

	/**
	 * Compiled from entry 0 of the rule; when it is null, only the length cap applies.
	 */
	private Pattern invalidPtn = null;
	/**
	 * The maximum document length in characters; at zero or below, every non-composed insert is
	 * dropped.
	 */
	private int limit = 0;
	
	public CalnotiaTextFormat(String[] fmt, int lim) {
		limit = lim;
		if(fmt != null && fmt[0] != null) {
			invalidPtn = Pattern.compile(fmt[0]);
		}
	}
	
	public void insertString(int offset, String str, AttributeSet attr){
		if(str == null || str.length() == 0) return;

		// Text still being composed by an input method carries ComposedTextAttribute, so it skips
		// both the cap and the filter.
		if ((attr == null) ||
				(!attr.isDefined(StyleConstants.ComposedTextAttribute))){
			if(getLength() >= limit)  return;
			// Pastes that overflow are cut rather than refused: with limit 10, length 8 and "abcd"
			// pasted, only "ab" is inserted.
			if((getLength() + str.length()) > limit) {
				str = str.substring(0, limit - getLength());
			}
			// The pattern sees only the inserted fragment, not the resulting text, and a match
			// drops the whole fragment.
			if(invalidPtn != null) {
				if(invalidPtn.matcher(str).matches())  return;
			}
		}
		try {
			super.insertString(offset, str, attr);
		} catch (BadLocationException e) {
			System.out.println(e.getLocalizedMessage());
		}
	}

	/**
	 * A null rule, a rule with fewer than two entries, or a null entry 1 counts as valid;
	 * otherwise check must be non-null. With entry 2, a value equal to the separator is invalid.
	 * So is a value made only of separators, such as "%%", which split turns into an empty array.
	 */
	public static boolean isInvalid(String[] fmt, String check) {
		if(fmt != null) {
			if(fmt.length < 2 || fmt[1] == null) return false;
			if(fmt.length > 2) {
				if(check.matches(fmt[2])) return true;
				String[] str = check.split(fmt[2]);
				if(str.length <= 0) return true;
				check = str[0];
			}
			return check.matches(fmt[1]);
		}
		return false;
	}
}
