/*
 * Builds HTML pages of videos grouped by theme from a marker-based text list. The list comes
 * either from assets or from a user copy in internal storage, chosen by main's _used_video_list,
 * and is read line by line into the static _videolist_array. _make_video_html_files joins HTML
 * fragments from assets around each *THEMA* and *titel* line, using the getters to parse one array
 * line at a time. Each finished page goes into _html_array and is written, with its theme name, to
 * two output files. _process_globals must size the arrays before any loader runs.
 */
package com.tormevex;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class video_html {
/**
 * This instance only carries module references such as _main, which the builder reads through it.
 */
private static video_html mostCurrent = new video_html();
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public Common __c = null;
/**
 * Both arrays get 500 slots filled with "" in _process_globals; a list with more than 500 lines
 * raises an index exception while loading.
 */
public static String[] _videolist_array = null;
public static String[] _html_array = null;
/**
 * Next free slot in _html_array; reset to 0 after every build.
 */
public static int _html_array_counter = 0;
public static int _html_array_pos = 0;
public static boolean _webneeded = false;
public static String _web_link = "";
public com.tormevex.main _main = null;
public com.tormevex.displtext _displtext = null;
public com.tormevex.scale _scale = null;
public com.tormevex.themas _themas = null;
public com.tormevex.video_list _video_list = null;
public com.tormevex.httputils2service _httputils2service = null;

public static String  _copy_userlist_ifnot_exist(anywheresoftware.b4a.BA _ba) throws Exception{
// Copies only when the file is missing, so an existing user copy in internal storage is kept.
if (Common.File.Exists(Common.File.getDirInternal(),"/Reminiscentie/video_list_user.txt")==Common.False) { 
Common.File.Copy(Common.File.getDirAssets(),"video_list_user.txt",Common.File.getDirInternal(),"/Reminiscentie/video_list_user.txt");
 };
return "";
}
public static String  _get_thema(anywheresoftware.b4a.BA _ba,int _arraypos) throws Exception{
String _linetext = "";
_linetext = _videolist_array[_arraypos];
// Every occurrence of the marker is removed, e.g. "*THEMA*Songs" becomes "Songs".
_linetext = _linetext.replace("*THEMA*","");
return _linetext;
}
public static String  _get_titel(anywheresoftware.b4a.BA _ba,int _arraypos) throws Exception{
String _linetext = "";
int _videoid_pos = 0;
_linetext = _videolist_array[_arraypos];
_linetext = _linetext.replace("*titel*","");
// The title is the text between the removed *titel* marker and *VideoID*; e.g. "*titel*My
// song*VideoID*abcdefghijk" gives "My song". Without the marker a message shows the 1-based line
// number and "" is returned.
_videoid_pos = _linetext.indexOf("*VideoID*");
if (_videoid_pos==-1) { 
Common.Msgbox(BA.ObjectToCharSequence("Marker *VideoID* niet gevonden , regelnr "+BA.NumberToString((_arraypos+1))+" in gebruikerslijst."),BA.ObjectToCharSequence(""),_ba);
_linetext = "";
 }else {
_linetext = _linetext.substring(0,_videoid_pos);
 };
return _linetext;
}
public static String  _get_videoid(anywheresoftware.b4a.BA _ba,int _arraypos) throws Exception{
String _videoid = "";
int _mpos = 0;
String _linetext = "";
_linetext = _videolist_array[_arraypos];
// For "*titel*My song*VideoID*abcdefghijk" the marker starts at index 14, so substring(23) yields
// "abcdefghijk". A line without the marker returns "".
_mpos = _linetext.indexOf("*VideoID*");
if (_mpos==-1) { 
_videoid = "";
 }else {
// The id follows the 9-character "*VideoID*" marker
_videoid = _linetext.substring(_mpos+9);
int _vl = 0;
_vl = _videoid.length();
if (_vl!=11 && _videoid.contains("http://")==Common.False) { 
Common.Msgbox(BA.ObjectToCharSequence(" De VideoID lengte = "+BA.NumberToString(_vl)+" Verkeerd VideoID = "+_videoid+" in regel "+BA.NumberToString((_arraypos+1))+" in gebruikerslijst."),BA.ObjectToCharSequence(""),_ba);
_videoid = "";
 }else 
{
// For a link, the flag is cleared and the link kept in _web_link, so the builder picks the
// web-link fragment for this entry.
if (_videoid.contains("http://")==Common.True) { 
_webneeded = Common.False;
_web_link = _videoid;
 }}
;
 };
return _videoid;
}
public static String  _load_htmlfile_parts_in_string(anywheresoftware.b4a.BA _ba,String _filename) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _textreader1 = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
String _line = "";
String _parthtml = "";
_parthtml = "";
if (Common.File.Exists(Common.File.getDirAssets(),_filename)==Common.False) { 
Common.Msgbox(BA.ObjectToCharSequence("Text file met HTML-part "+_filename+" niet gevonden."),BA.ObjectToCharSequence(""),_ba);
 };
_textreader1.Initialize(Common.File.OpenInput(Common.File.getDirAssets(),_filename).getObject());
_line = _textreader1.ReadLine();
while (_line!= null) {
// Lines are joined without separators, so line breaks in a fragment file are dropped.
_parthtml = _parthtml+_line;
_line = _textreader1.ReadLine();
 }
;
_textreader1.Close();
return _parthtml;
}
/**
 * Returns the number of lines read and stores them from index 0; entries past that count keep
 * whatever an earlier load left there.
 */
public static int  _load_list_in_array_main(anywheresoftware.b4a.BA _ba,String _filename) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _textreader1 = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
String _line = "";
int _linenumber = 0;
_linenumber = 0;
if (Common.File.Exists(Common.File.getDirAssets(),_filename)==Common.False) { 
Common.Msgbox(BA.ObjectToCharSequence("Video lijst file met Themas "+_filename+" niet gevonden."),BA.ObjectToCharSequence(""),_ba);
 };
_textreader1.Initialize(Common.File.OpenInput(Common.File.getDirAssets(),_filename).getObject());
_line = _textreader1.ReadLine();
while (_line!= null) {
_videolist_array[_linenumber] = _line;
_linenumber = _linenumber+1;
_line = _textreader1.ReadLine();
 }
;
_textreader1.Close();
return _linenumber;
}
/**
 * Same as the loader above, but reads from internal storage, where the user list lives.
 */
public static int  _load_list_in_array_user(anywheresoftware.b4a.BA _ba,String _filename) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _textreader1 = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
String _line = "";
int _linenumber = 0;
_linenumber = 0;
if (Common.File.Exists(Common.File.getDirInternal(),_filename)==Common.False) { 
Common.Msgbox(BA.ObjectToCharSequence("Video lijst file met Themas "+_filename+" niet gevonden."),BA.ObjectToCharSequence(""),_ba);
 };
_textreader1.Initialize(Common.File.OpenInput(Common.File.getDirInternal(),_filename).getObject());
_line = _textreader1.ReadLine();
while (_line!= null) {
_videolist_array[_linenumber] = _line;
_linenumber = _linenumber+1;
_line = _textreader1.ReadLine();
 }
;
_textreader1.Close();
return _linenumber;
}
public static String  _make_video_html_files(anywheresoftware.b4a.BA _ba) throws Exception{
int _vlist_num = 0;
String _html = "";
String _thema_line = "";
String _titel_line = "";
String _videoid = "";
int _html_cursor = 0;
int _i = 0;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _tw1 = null;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _tw2 = null;
String _html_header = "";
String _html_between_names = "";
String _html_intend_betw1 = "";
String _html_intend_betw2 = "";
String _html_intend_betw3 = "";
String _html_end = "";
String _html_intend_betw1_web_s = "";
// DoEvents between the steps lets queued UI messages run during the long build.
Common.DoEvents();
_html_header = _load_htmlfile_parts_in_string(_ba,"video_html_header.txt");
Common.DoEvents();
_html_between_names = _load_htmlfile_parts_in_string(_ba,"video_html_between_names.txt");
Common.DoEvents();
_html_intend_betw1 = _load_htmlfile_parts_in_string(_ba,"youtube_intend_between1.txt");
Common.DoEvents();
_html_intend_betw2 = _load_htmlfile_parts_in_string(_ba,"youtube_intend_between2.txt");
Common.DoEvents();
_html_intend_betw3 = _load_htmlfile_parts_in_string(_ba,"youtube_intend_between3.txt");
Common.DoEvents();
_html_end = _load_htmlfile_parts_in_string(_ba,"video_html_end.txt");
Common.DoEvents();
// Variant of the first part used for a web link instead of a YouTube id
_html_intend_betw1_web_s = _html_intend_betw1.replace("http://www.youtube.com/?v=","");
_html_intend_betw1_web_s = _html_intend_betw1_web_s.replace("knop_youtube","knop_weblink");
_tw1 = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_tw2 = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_copy_userlist_ifnot_exist(_ba);
// Both files are opened without append, so each build replaces their previous contents.
_tw1.Initialize(Common.File.OpenOutput(Common.File.getDirInternal(),"/Reminiscentie/ned_video.txt",Common.False).getObject());
_tw2.Initialize(Common.File.OpenOutput(Common.File.getDirInternal(),"/Reminiscentie/ned_html.txt",Common.False).getObject());
_vlist_num = 0;
// If _used_video_list matches neither value, nothing is loaded and _vlist_num stays 0.
if ((mostCurrent._main._used_video_list).equals("main_list")) { 
_vlist_num = _load_list_in_array_main(_ba,"video_list_main.txt");
 };
if ((mostCurrent._main._used_video_list).equals("user_list")) { 
_vlist_num = _load_list_in_array_user(_ba,"/Reminiscentie/video_list_user.txt");
 };
Common.LogImpl("05636167","Video Themas's on main or user list "+BA.NumberToString(_vlist_num),0);
if (_videolist_array[0].contains("*begin*")==Common.True) { 
// Line 0 holds the *begin* marker; the last loaded line is not scanned
_vlist_num = _vlist_num-1;
// With 5 lines loaded, _vlist_num becomes 4 and i runs from 1 to 4, covering indexes 1 through 4.
for (_i = 1; _i <= _vlist_num; _i++) {
if (_videolist_array[_i].contains("*THEMA*")==Common.True) { 
// _html_cursor becomes 1 at the first title and is never reset, so from then on each new *THEMA*
// line closes and writes the page before it; a theme line before any title only starts a new page.
if (_html_cursor==1) { 
Common.DoEvents();
_html = _html+_html_end;
_tw1.WriteLine(_thema_line);
_html_array[_html_array_counter] = _html;
_tw2.WriteLine(_html_array[_html_array_counter]);
_html_array_counter = _html_array_counter+1;
 };
// A page opens with the header, the theme name, the between-names fragment, the theme name again,
// then two line breaks.
_html = _html_header;
_thema_line = _get_thema(_ba,_i);
_html = _html+_thema_line+_html_between_names;
_html = _html+_thema_line;
_html = _html+"</b> "+"<br>"+" "+"<br>"+" ";
 };
if (_videolist_array[_i].contains("*titel*")==Common.True) { 
Common.DoEvents();
_html_cursor = 1;
_videoid = _get_videoid(_ba,_i);
// With the flag set, the normal fragment precedes the id; when cleared, the web-link variant
// precedes it and the flag is set back so only this entry uses it.
if (_webneeded==Common.True) { 
_html = _html+_html_intend_betw1+_videoid;
 };
if (_webneeded==Common.False) { 
_html = _html+_html_intend_betw1_web_s+_videoid;
_webneeded = Common.True;
 };
_html = _html+_html_intend_betw2;
_titel_line = _get_titel(_ba,_i);
_html = _html+_titel_line;
_html = _html+_html_intend_betw3;
 };
// Only the first *einde* line ends the build. Lines after it are never read.
if (_videolist_array[_i].contains("*einde*")==Common.True) { 
// The open page is closed, stored and written, both files are closed and the counter reset before
// returning.
_html = _html+_html_end;
Common.LogImpl("05636222","End loading HTML ",0);
Common.LogImpl("05636223",_thema_line,0);
_tw1.WriteLine(_thema_line);
_html_array[_html_array_counter] = _html;
_tw2.WriteLine(_html_array[_html_array_counter]);
Common.LogImpl("05636228","*************",0);
Common.LogImpl("05636229",_html_array[_html_array_counter],0);
_tw1.Close();
_tw2.Close();
_html_array_counter = 0;
return "";
 };
Common.DoEvents();
 }
 }else {
Common.Msgbox(BA.ObjectToCharSequence(" Het *begin* niet gevonden , de juiste file ? "+mostCurrent._main._used_video_list),BA.ObjectToCharSequence(""),_ba);
 };
// Reached when the loop ends without an *einde* line; pages already closed at theme boundaries
// stay written, while the page still open is not.
_tw1.Close();
_tw2.Close();
_html_array_counter = 0;
return "";
}
public static String  _process_globals() throws Exception{
// Both arrays are filled with "" so that unused slots hold empty strings rather than null.
_videolist_array = new String[500];
java.util.Arrays.fill(_videolist_array,"");
_html_array = new String[500];
java.util.Arrays.fill(_html_array,"");
_html_array_counter = 0;
_html_array_pos = 0;
// True selects the normal fragment in the builder until _get_videoid clears it.
_webneeded = Common.True;
_web_link = "";
return "";
}
}
