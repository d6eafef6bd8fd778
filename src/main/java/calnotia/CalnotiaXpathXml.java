/*
 * Runs XPath queries against a DOM node and returns either one matching node or all matches. Each
 * call builds a new XPath from the default factory, so calls share no state. An invalid expression
 * prints its message and is rethrown as a plain Exception.
 */
package calnotia;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CalnotiaXpathXml
{
	public static Node selectSingleNode(Node getNode, String query) throws Exception {
		Node findNode = null;
		final XPath xpath = XPathFactory.newInstance().newXPath();

		try {
			// NODE gives the first match in document order, or null when nothing matches.
			Object result = xpath.evaluate(query, getNode, XPathConstants.NODE);
			findNode = (Node) result;
		}
		catch (XPathExpressionException e) {
			System.out.println(e.getLocalizedMessage());
			// The new Exception carries neither the message nor the cause.
			throw new Exception();
		}
		return findNode;
	}

	public static NodeList selectNodeList(Node node, String query) throws Exception {
		NodeList list = null;
		final XPath xpath = XPathFactory.newInstance().newXPath();

		try {
			// NODESET gives an empty NodeList, not null, when nothing matches.
			Object result = xpath.evaluate(query, node, XPathConstants.NODESET);
			list = (NodeList) result;
		}
		catch (XPathExpressionException e) {
			System.out.println(e.getLocalizedMessage());
			throw new Exception();
		}
		return list;
	}
}
