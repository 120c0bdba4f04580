# type,name,left,top,width,height (dip),text
WebView,webview1,0,0,320,480,
