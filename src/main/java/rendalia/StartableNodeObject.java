/*
 * Represents a node in a tree, with a name, a non-negative priority, a type of 0, 1 or 2, and an
 * ordered list of child nodes. Both constructors reject invalid values. Children can be added,
 * fetched and removed by position or removed by matching name, and clone copies the whole subtree
 * recursively.
 */
package rendalia;

import java.util.ArrayList;
import java.util.List;

public class StartableNodeObject
{
	private int type;
	private String name;
	private int priority;
	
	private List<StartableNodeObject> nodeList = new ArrayList<StartableNodeObject>();
	
	/**
	 * Priority is left at its default of 0.
	 */
	public StartableNodeObject(String name, int type)
	{
		if(name == null)
		{
			throw new IllegalArgumentException("Invalid node name: null");
		}
		if(type != 0 
				&& type != 1 
				&& type != 2)
		{
			throw new IllegalArgumentException("Invalid node type: " + type);
		}
		this.name = name;
		this.type = type;
	}
	
	/**
	 * Checks run in the order name, then priority, then type, so the first invalid argument
	 * determines the exception message.
	 */
	public StartableNodeObject(String name, int priority ,int type)
	{
		if(name == null)
		{
			throw new IllegalArgumentException("Invalid node name: null");
		}
		if(priority < 0)
		{
			throw new IllegalArgumentException("Invalid node priority: <0");
		}
		if(type != 0 
				&& type != 1 
				&& type != 2)
		{
			throw new IllegalArgumentException("Invalid node type: " + type);
		}
		this.name = name;
		this.priority = priority;
		this.type = type;
	}

	
	/**
	 * @return the type
	 */
	public int getType()
	{
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(int type)
	{
		this.type = type;
	}
	
	/**
	 * @return the priority
	 */
	public int getPriority()
	{
		return priority;
	}

	/**
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}
	
	/**
	 * @param name the name to set
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * @param priority the priority to set
	 */
	public void setPriority(int priority)
	{
		this.priority = priority;
	}
	
	public boolean addChildNode(StartableNodeObject node)
	{
		if(node == null) return false;
		return nodeList.add(node);
	}

	/**
	 * index may equal the current size, which appends. For example, with two children, index 2
	 * appends, while index 3 or -1 returns false and adds nothing.
	 */
	public boolean addChildNode(int index, StartableNodeObject node)
	{
		if(node == null || index < 0 || index > nodeList.size()) return false;
		nodeList.add(index, node);
		return true;
	}
	
	public void removeChildNode(StartableNodeObject obj)
	{
		if(obj == null) return;
		// Matching is by name, not by identity, so a different object with the same name removes
		// the first child with that name. Returning right after the removal ends the loop over the
		// modified list.
		for(StartableNodeObject element : nodeList)
		{
			if(obj.getName().equals(element.getName()))
			{
				nodeList.remove(element);
				return;
			}
		}
	}
	
	/**
	 * Indexes outside 0 to size-1 make the ArrayList throw IndexOutOfBoundsException.
	 */
	public void removeChildNode(int index)
	{
		nodeList.remove(index);
	}

	public StartableNodeObject getChildNode(int index)
	{
		return nodeList.get(index);
	}
	
	public boolean hasChild()
	{
		return nodeList.size() > 0;
	}
	
	public int childCount()
	{
		return nodeList.size();
	}
	
	@Override
	protected StartableNodeObject clone()
	{
		// Builds the copy through the validating three-argument constructor, then clones each
		// child recursively in order, so the copy shares no nodes with the original.
		StartableNodeObject obj = new StartableNodeObject(name, priority, type);
		for(StartableNodeObject childObj : nodeList)
		{
			obj.addChildNode(childObj.clone());
		}
		return obj;
	}
	
}
