/*
 * Reads, edits and writes XML configuration held as a DOM tree whose top element is "root".
 * openDocument copies a file through an identity Transformer into a DOM, strips the indentation
 * text and returns the root element. The edit methods locate nodes with relative XPath queries
 * through CalnotiaXpathXml; a null or "/" query means the given node itself. saveDocument writes
 * the tree back with a hand-written declaration and fresh indentation. setProperty and getProperty
 * pair these methods into a name/value store.
 */
package calnotia;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class CalnotiaXML {

	public static final char	PATH_SEPARATOR_C = '/';
	public static final String	PATH_SEPARATOR_S = "/";
	public static final String	PROP_VAL_YES = "yes";
	public static final String	PROP_VAL_NO = "no";

	/**
	 * newDocument creates this element and openDocument returns it. getNodePath stops climbing at
	 * it, so it never appears in a path.
	 */
	private static final String rootStr = "root";
	private static final int	xml_indent = 8;

	protected CalnotiaXML() {}
	
	public static String makeAttribPath(String elementName, String attrName)
	{
		return makeAttribPath(elementName, attrName, null);
	}
	public static String makeAttribPath(String elementName,
										String attrName, String attrValue)
	{
		if( elementName == null || attrName == null) return null;
		String path = elementName + "[@" + attrName;
		if(attrValue == null) {
			path += "]";
		} else {
			path += "='" + attrValue +"']";
		}
		return path;
	}
	private static String getDetailMessage(SAXParseException e)
	{
		return "Line: " + e.getLineNumber() + ", " + e.getLocalizedMessage();
	}
	protected static String getDetailMessage(TransformerException e)
	{
		if(!(e.getException() instanceof SAXParseException)) return e.getLocalizedMessage();
		return getDetailMessage((SAXParseException)e.getException());
	}

	protected static String getNodePath(Node getNode)
	{
		StringBuffer contents = getNodePath(getNode, null);
		if(contents == null) return null;
		return contents.toString();
	}
	private static StringBuffer getNodePath(Node nd, StringBuffer sb)
	{
		// Recursion climbs the parents, prepending each name, until it reaches root or runs out of
		// parents. For example, c under b under a under root yields "a/b/c". Root itself or null
		// gives null.
		if(nd == null || nd.getNodeName().equals(rootStr)) return sb;
		
		if(sb == null) {
			sb = new StringBuffer(nd.getNodeName());
		} else {
			sb.insert(0, nd.getNodeName() + PATH_SEPARATOR_S);
		}
		Node pa = nd.getParentNode();
		if(pa != null) sb = getNodePath(pa, sb);
		
		return sb;
	}
	/**
	 * Returns the new root element rather than the Document, or null when no parser can be
	 * configured; callers reach the Document through getOwnerDocument.
	 */
	protected static Node newDocument()
	{
        Node rootN = null;
        try {
            DocumentBuilderFactory xmlFactory =
                DocumentBuilderFactory.newInstance();
            DocumentBuilder     xmlParser = xmlFactory.newDocumentBuilder();
            Document  xmlDoc = xmlParser.newDocument();
            rootN = xmlDoc.createElement(rootStr);
            xmlDoc.appendChild(rootN);
        } catch (ParserConfigurationException e) {
            System.out.println(e.getLocalizedMessage());
        }
        return rootN;
	}

    private static Transformer getTransform(CalnotiaHead head, String encode)
    {
    	Transformer tf = null;
		try {
			TransformerFactory tF = TransformerFactory.newInstance();
			// no external DTDs or stylesheets while reading stream sources
			tF.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
			tF.setAttribute(XMLConstants.ACCESS_EXTERNAL_STYLESHEET, "");
			tF.setAttribute("indent-number", new Integer(xml_indent));
			// Without a stylesheet, newTransformer copies its input unchanged; openDocument uses
			// this to load and saveDocument to serialize.
			tf = tF.newTransformer();
			if(encode != null) {
				tf.setOutputProperty(OutputKeys.ENCODING, encode);
			}
			tf.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			tf.setOutputProperty(OutputKeys.INDENT, "yes");
		} catch (TransformerConfigurationException e) {
			System.out.println(e.getLocalizedMessage());
		}
		// Caching on head lets openDocument reuse this instance. saveDocument passes no head, so
		// its encoding-specific transformer is not cached.
		if(head != null) {
			head.setTransformer(tf);
		}
		return tf;
    }
    
	protected static Node openDocument(CalnotiaHead head,
               String fileName, boolean useEncode) throws IOException,
											              TransformerException
	{
        Transformer transformer = null;

        if(head != null && head.getTransformer() != null) {
            transformer = head.getTransformer();
        } else {
        	transformer = getTransform(head, null);
        }

        BufferedReader inStream = null;
        FileInputStream tmpInputStream = null;
        // Without useEncode, the file is read as characters in the platform default charset. With
        // it, the parser reads raw bytes and so follows the encoding named in the file's own
        // declaration.
        if(!useEncode) {
            inStream = new BufferedReader( new FileReader(fileName));
        }
        DOMResult domResult = new DOMResult();
        File f = new File(fileName);
        try {
        	tmpInputStream = new FileInputStream(f);
            DOMSource domSource = null;
        	if(useEncode) {
				DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
				// keep external entities out of the parsed document
				dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				dbFactory.setExpandEntityReferences(false);
				domSource = new DOMSource(dbFactory
										  .newDocumentBuilder().parse(tmpInputStream));
				transformer.transform(domSource, domResult);
        	} else {
				transformer.transform(new StreamSource(inStream),domResult);
        	}
		} catch (ParserConfigurationException e) {
			// Parser setup and parse errors are printed and give null, while transformer errors
			// propagate as declared.
			System.out.println(e.getLocalizedMessage());
			return null;
		} catch (SAXException e) {
			System.out.println(e.getLocalizedMessage());
			return null;
		} catch (IOException e) {
			throw e;
		} finally {
            if( null != inStream) {
                try {inStream.close();} catch(IOException ex) {}
            }
            if( null != tmpInputStream) {
                try {tmpInputStream.close();} catch(IOException ex) {}
            }
        }
        removeIndent(domResult.getNode());
        return getNode(domResult.getNode(), rootStr);
	}

	/**
	 * Drops the whitespace-only text between elements, which the indenting transformer writes
	 * anew on save; a text that is an element's only child (a value of one space) stays.
	 */
	private static void removeIndent(Node nd)
	{
		for(Node ch = nd.getFirstChild(); ch != null; ) {
			// The next sibling is taken before any removal, because a removed node no longer links
			// to its former siblings.
			Node next = ch.getNextSibling();
			if(ch.getNodeType() == Node.TEXT_NODE && ch.getNodeValue().trim().length() == 0
			   && (ch.getPreviousSibling() != null || next != null)) {
				nd.removeChild(ch);
			} else {
				removeIndent(ch);
			}
			ch = next;
		}
	}
	
	protected static void saveDocument(Node doc,
               String fileName, String encoding)  throws IOException,
	                                               TransformerException
	{
		if(doc == null) return;
		String strEncoding = null;

		// A null encoding falls back to the JVM's file.encoding property, and an empty one falls
		// back to ASCII. The same name goes into the writer, the declaration line and the
		// transformer, so all three agree; an unknown name makes OutputStreamWriter throw
		// UnsupportedEncodingException.
		if(encoding == null) {
			strEncoding = System.getProperty("file.encoding");
		} else if(encoding.length() > 0) {
			strEncoding = encoding;
		} else {
			strEncoding = "ASCII";
		}

		Transformer transformer = getTransform(null, strEncoding);

		BufferedWriter outStream = null;
		FileOutputStream fileOutputStream = null;
		OutputStreamWriter outstreamw = null;
		try {
		    fileOutputStream = new FileOutputStream(fileName);
			outstreamw = new OutputStreamWriter(fileOutputStream, strEncoding);
			outStream = new BufferedWriter( outstreamw);
			outStream.write("<?xml version=\"1.0\" encoding=\""+strEncoding+"\"?>");
			outStream.newLine();
			transformer.transform(new DOMSource(doc),new StreamResult(outStream));

		} catch(IOException e) {
			throw e;
		} finally {
			if(null != outStream) {
				try {outStream.flush();} catch(IOException ex) {}
				try {outStream.close();}  catch(IOException ex) {}
			}
			if( null != outstreamw) {
			    try {outstreamw.close();} catch(IOException ex) {}
			}
			if( null != fileOutputStream) {
			    try {fileOutputStream.close();} catch(IOException ex) {}
			}
		}
	}

    private static String getTextContents(Node node)
    {
    	NodeList childNodes = null;
    	StringBuffer contents = new StringBuffer();
        childNodes = node.getChildNodes();
        // Only direct text children are joined, so child elements and CDATA sections are skipped;
        // <a> x <b/>y </a> gives "x y" after trimming.
        for (int i = 0; i < childNodes.getLength(); i++) {
            if (childNodes.item(i).getNodeType() == Node.TEXT_NODE) {
                contents.append(childNodes.item(i).getNodeValue());
            }
        }
        return contents.toString().trim();
    }
	protected static String getTextValue(Node getNode, String query)
	{
		if (getNode == null) return null;
		Node findNode = null;

        // A query error is printed and gives null, as does a query that finds nothing.
        if (query == null
                || query.equals(PATH_SEPARATOR_S)) {
            findNode = getNode;
        } else {
            try{findNode =
                CalnotiaXpathXml.selectSingleNode(getNode, query);}
            catch( Exception e) {System.out.println( e.getLocalizedMessage());
            return null;};
        }

        if (findNode == null) {
			return null;
		}
        return getTextContents(findNode);
	}

	protected static Node setTextValue(Node setNode, String query, String value)
	{
		if (setNode == null) return null;

		Node findNode = null;

        if (query == null
            || query.equals(PATH_SEPARATOR_S)) {
            findNode = setNode;
        } else {
            try{findNode = CalnotiaXpathXml.selectSingleNode(setNode, query);}
            catch( Exception e) {return null;};
        }

        if (findNode != null) {
            NodeList     children   = findNode.getChildNodes();
            int          childCount = children.getLength();

            // Children, including elements, are removed from last to first. The NodeList is live,
            // so this order keeps each remaining index valid.
            for (int i = childCount - 1; i >= 0; i--) {
                findNode.removeChild(children.item(i));
            }
            
            // make sure not set blank string
            if (value.length() == 0 ) {
                // The single space keeps a text child in place, which removeIndent preserves
                // across save and reload, and it still reads back as "" after trimming. value must
                // be non-null.
                value = " ";
            }
            Text txt = setNode.getOwnerDocument().createTextNode(value);
            // Returns the appended Text node, not the element; null means the query failed or
            // found nothing.
            findNode = findNode.appendChild(txt);
        }
        return findNode;
	}

	protected static String getAttribValue(Node getNode, String attrName)
	{
		if (getNode == null) return null;
		
		String s = null;
        // Only elements have an attribute map, so getNode must be an element. The value is trimmed
        // on read, but setAttribValue stores it as given.
        NamedNodeMap map = getNode.getAttributes();
        int itemCount = map.getLength();

        for (int i = 0; i < itemCount; i++) {
            Node attrNode = map.item(i);
            if (attrNode.getNodeType() == Node.ATTRIBUTE_NODE) {
                Attr attr = (Attr)attrNode;
                if (attr.getName().equals(attrName)) {
                    s = attr.getValue();
                    break;
                }
            }
        }
        if (s == null) return null;
        return s.trim();
	}
	protected static void setAttribValue(Node setNode,
                                 String attrName, String value)
	{
		if (setNode == null) return;
		((Element)setNode).setAttribute(attrName, value);
	}

	protected static Node addNode(Node addNode, String query, String newNodeName)
	{
		if (addNode == null) return null;
		
        // A slash in newNodeName moves its leading part into the query: with a null query, "a/b/c"
        // becomes query "a/b" and new name "c".
        int idx = newNodeName.lastIndexOf(PATH_SEPARATOR_C);
        if(idx >= 0) {
            if(query == null || query.equals(PATH_SEPARATOR_S)) {
                query = newNodeName.substring(0, idx);
            } else {
            	query += (PATH_SEPARATOR_S +  newNodeName.substring(0, idx));
            }
            newNodeName = newNodeName.substring(idx + 1);
        }

        Node findNode = null;

        if (query == null
                || query.equals(PATH_SEPARATOR_S)) {
            findNode = addNode;
            query = PATH_SEPARATOR_S + rootStr;
        } else {
            try{findNode = CalnotiaXpathXml.selectSingleNode(addNode, query);}
            catch(Exception e) {return null;};
        }
        // A missing parent is created first by recursing on its own parent path. With query "a/b"
        // and neither element present, "a" is added under addNode, then "b" under it, then the new
        // element.
        if (findNode == null) {
            idx = query.lastIndexOf(PATH_SEPARATOR_C);
            if(idx < 0) {
                findNode = addNode(addNode, null, query);
            } else {
                findNode = addNode(addNode, query.substring(0, idx),
                                            query.substring(idx+1));
            }
        }

        Element newElement = null;
        // A new element is always appended, even when a sibling with the same name exists.
        if (findNode != null) {
            newElement = addNode.getOwnerDocument().createElement(newNodeName);
            findNode.appendChild(newElement);
        }
        return newElement;
	}
	protected static Node getNode(Node getNode, String query)
	{
		if (getNode == null) return null;
		
		Node findNode = null;
	    try{findNode = CalnotiaXpathXml.selectSingleNode(getNode, query);}
    	catch(Exception e) {System.out.println(e.getLocalizedMessage());
	                        return null;};
	    return findNode;
	}
    private static void removeNodeAll(Node rmNode)
    {
    	// Children are collected first and removed afterwards, since removing them while walking
    	// the live NodeList would shift the indices. Element children are emptied depth-first
    	// before they are removed.
    	ArrayList rmList = new ArrayList();
        NodeList chiList = rmNode.getChildNodes();
        int chiCount = chiList.getLength();
        for(int i = 0; i < chiCount; i++) {
        	Node chiNode = chiList.item(i);
        	rmList.add(chiNode);
        	if( chiNode.getNodeType() == Node.ELEMENT_NODE) {
        		removeNodeAll(chiNode);
        	}
        }
        for(int i = 0; i < rmList.size(); i++) {
        	rmNode.removeChild((Node)rmList.get(i));
        }
        rmList.clear();
    }
    protected static void removeNode(Node rmNode)
    {
		if (rmNode == null) return;
		removeNodeAll(rmNode);
		Node parent = rmNode.getParentNode();
		if(parent != null) {
			parent.removeChild(rmNode);
		}
    }

    protected static NodeList selectNode(Node node, String query)
    {
		if (node == null) return null;
		NodeList list = null;
        try{list = CalnotiaXpathXml.selectNodeList(node, query);}
        catch(Exception e) {System.out.println( query + " : "
                                  + e.getLocalizedMessage());
        return null;};
        if( list == null || list.getLength() == 0) return null;
        return list;
    }
    protected static boolean setProperty(Node current, String name, String value)
    {
        if (current == null) return false;

        // An existing element is reused and only a missing path is created. For example,
        // setProperty(root, "server/port", "80") on an empty root adds server, then port, then the
        // text "80".
        if(getNode(current, name) == null) {
            if(addNode(current, null, name) == null) {
                return false;
            }
        }
        if(setTextValue(current,name,value) == null) {
            return false;
        }
        return true;
    }

    protected static String getProperty(Node current, String name)
    {
        if (current == null) return null;
        // Gives null when the element is missing, and "" when it holds only whitespace.
        String str = getTextValue(current, name);
        return str;
    }
}
