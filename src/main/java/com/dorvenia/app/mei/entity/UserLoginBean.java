package com.dorvenia.app.mei.entity;

import java.io.Serializable;

public class UserLoginBean implements Serializable{
	/**
	 * Fixed at 1L; change it when a field change makes copies stored earlier incompatible.
	 */
	private static final long serialVersionUID = 1L;
//	"sessionid": "xxxxxxxxxxxxxxxxxxxxxx",
//	"customer": {
//		"pid": "aaaaaaaaaa",
//		"account": "手机号|邮箱",
//		"password": "xxxxxxxxxxx",
//		"headImage": "路径",
//		"sex": "男",
//		"name": "账号主人名称",
//		"signature": "个性签名",
//		"birthday": "1991-08-08"
//		},
	   public String sessionid;
	   public String pid;
	   public String account;	  
	   public String password;
	   public String headImage;
	   public String sex;
	   public String name;
	   public String signature;
	   public String birthday;
	   public BindPlatsBean  bindPlats;
	   public String rong_token;
	   public String server_now;//当前服务器时间，格式为  yyyy-MM-dd hh:mm:ss
	   
	   public DefaultBarber defaultBarber;  //绑定的美发师信息
	   public String accountType;  //用户类型: 0用户1美发2店铺3供应商
	   
	   /**
	    * An inner, not static, class, so each instance needs an enclosing UserLoginBean; it does
	    * not implement Serializable.
	    */
	   public class BindPlatsBean{
			public String sina;
			public String qq;
			public String weixin;
	   }
	}
