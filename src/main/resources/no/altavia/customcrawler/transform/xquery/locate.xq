(: The links of a cleaned XHTML page whose href contains one of the search parameters, with the
   remove parameters taken out of the href and the link text as description, in the format that
   CrawlerSourceParser reads. :)
declare variable $forumParameter external;
declare variable $removeParameters external;

declare function local:strip($href as xs:string, $parameters as xs:string*) as xs:string {
  if (empty($parameters)) then replace($href, '[?&amp;]$', '')
  else local:strip(replace($href, concat('([?&amp;])', $parameters[1], '=[^&amp;#]*&amp;?'), '$1'),
                   subsequence($parameters, 2))
};

<sourceUrlList>{
  for $a in //*:a[@href]
  let $href := string($a/@href)
  where some $p in $forumParameter[. ne ''] satisfies contains($href, $p)
  return
    <sourceUrl>
      <nonescapedUri>{local:strip($href, $removeParameters[. ne ''])}</nonescapedUri>
      <subforumDescription>{normalize-space(string($a))}</subforumDescription>
    </sourceUrl>
}</sourceUrlList>
