(: URL list of a forum index page: the thread links and the links to further index pages. :)
declare variable $documentUri external;
<urlList>{
  for $a in //*:a[starts-with(@href, 'thread-')]
  return <thread>{string(resolve-uri(string($a/@href), $documentUri))}</thread>,
  for $a in //*:a[starts-with(@href, 'index-')]
  return <page>{string(resolve-uri(string($a/@href), $documentUri))}</page>
}</urlList>
