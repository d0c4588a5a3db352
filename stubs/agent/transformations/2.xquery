(: The posts of a thread page, each an entry of the thread. :)
declare variable $documentUri external;
<rawThread>{
  let $subject := normalize-space(string((//*:h1)[1]))
  for $post in //*:div[@class = 'post']
  return
    <entry>
      <uri>{concat($documentUri, '#', string($post/@id))}</uri>
      <author>{normalize-space(string($post//*:span[@class = 'author']))}</author>
      <authorId>{string(resolve-uri(string($post//*:span[@class = 'author']//*:a/@href), $documentUri))}</authorId>
      <message>{normalize-space(string($post//*:div[@class = 'message']))}</message>
      <root>{$documentUri}</root>
      <subject>{$subject}</subject>
      <timestamp>{normalize-space(string($post//*:span[@class = 'date']))}</timestamp>
    </entry>
}</rawThread>
