/*
 * Lets the user view and edit profile details held in a Vehicle, whose fields carry user data:
 * color is the nickname, engine the phone, note the age, plate the sex as "1" or "0", and year the
 * avatar path. On creation it binds the rows, sets listeners and a save button, and starts
 * LoadUserInfoTask. The avatar row offers album or camera: the picked image returns with request
 * 17 and goes to CropImage, and the cropped file returns with request 18 to be decoded and shown.
 * Saving checks the phone and nickname, fills userInfo from the screen and starts
 * UpdateUserInfoTask.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.droid4you.util.cropimage.CropImage;
import com.draroren.carwashcustomer.Dictionaries;
import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.core.model.Vehicle;
import com.draroren.carwashcustomer.ui.widget.CircelImageView;
import com.draroren.carwashcustomer.utils.BitmapDecoder;
import com.draroren.carwashcustomer.utils.ImageFileUtil;
import com.draroren.carwashcustomer.utils.LogUtil;
import com.draroren.carwashcustomer.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * 帐号设置页面
 * 
 */
public class UserDataFragment extends BaseFragment {

	// 选择头像布局
	RelativeLayout avatarRow;

	// 头像图片
	CircelImageView avatarView;

	// 昵称编辑框布局
	RelativeLayout nicknameRow;

	// 手机显示框布局
	RelativeLayout phoneRow;
	
	//年龄
	RelativeLayout ageRow;
	
	//性别
	RelativeLayout sexRow;

	// 昵称编辑框
	EditText nicknameEdit;

	// 手机显示框
	TextView phoneText;
	//年龄显示框
	TextView ageText;
	//性别显示框
	TextView sexText;

	//编辑备注
	TextView remarkText;
	// 编辑邮箱
	TextView mailText;

	// 上下文
	private Context context;

	// 缓存图片文件
	protected File photoFile = null;

	// 车辆编辑实体 （用户上传的信息直接存在显示的字段上）
	Vehicle userInfo;

	/**
	 * 将加载到的用户信息显示到界面上
	 * 
	 * @param fragment
	 * @param info
	 */
	static void showUserInfo(UserDataFragment fragment, Vehicle info) {
		fragment.nicknameEdit.setText(info.getColor());
		fragment.phoneText.setText(info.getEngine());
		fragment.ageText.setText(info.getNote());
		fragment.remarkText.setText(info.getBrand());
		fragment.mailText.setText(info.getMail());
		// plate must not be null; "1" shows 男 and any other value shows 女, matching the "1"/"0"
		// written on save.
		if (info.getPlate().equals("1")) {
			fragment.sexText.setText("男");
		} else {
			fragment.sexText.setText("女");
		}
		// year holds the avatar image path, as set by the photo and crop results.
		fragment.loadImage(info.getYear(), fragment.avatarView);
	}

	/**
	 * 年龄 性别
	 * 
	 * @param type
	 */
	private void showPickerDialog(String type) {
		if (type.equals("sex")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("选择性别");
			final String[] cities = new String[] { "男", "女" };
			// ArrayClickListener receives the same array the dialog shows.
			builder.setItems(cities, new ArrayClickListener(this,cities));
			AlertDialog alert = builder.create();
			alert.show(); 
		} else if (type.equals("age")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("选择年龄");
			builder.setItems(Dictionaries.ageGroups,
					new ValueClickListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		} 
	}

	/**
	 * 存储SharedPreferences
	 * 
	 * @param vehicle
	 */
	@Override
	public final void saveUserInfo(Vehicle vehicle) {
		SharedPreferences sp = getActivity().getSharedPreferences("user_info",
				getActivity().MODE_PRIVATE);
		// Each value is committed in its own edit, so it is written synchronously before the next
		// put; the keys hold nickname, age, sex, phone and avatar path.
		sp.edit().putString("real_name", vehicle.getColor()).commit();
		sp.edit().putString("age", vehicle.getNote()).commit();
		sp.edit().putString("sex", vehicle.getPlate()).commit();
		sp.edit().putString("mobile_info", vehicle.getEngine()).commit();
		// 存储缓存头像的路径
		sp.edit().putString("user_image", vehicle.getYear()).commit();
		LogUtil.logTrace(vehicle.getYear());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		View view = getView();

		// 选择头像布局
		avatarRow = (RelativeLayout) view.findViewById(R.id.avatar_row);

		// 头像图片
		avatarView = (CircelImageView) view.findViewById(R.id.avatar_view);

		// 昵称编辑框布局
		nicknameRow = (RelativeLayout) view.findViewById(R.id.nickname_row);

		// 手机显示框布局
		phoneRow = (RelativeLayout) view.findViewById(R.id.phone_row);
		//年龄布局
		ageRow = (RelativeLayout) view.findViewById(R.id.age_row);
		//性别布局
		sexRow = (RelativeLayout) view.findViewById(R.id.sex_row);

		// 昵称编辑框
		nicknameEdit = (EditText) view.findViewById(R.id.nickname_edit);

		// 手机显示框
		phoneText = (TextView) view.findViewById(R.id.phone_text);
		//性别显示
		sexText = (TextView) view.findViewById(R.id.sex_text);
		//年龄显示
		ageText = (TextView) view.findViewById(R.id.age_text);
		//编辑备注
		remarkText = (TextView) view.findViewById(R.id.remark_text);

		// 编辑邮箱
		mailText = (TextView) view.findViewById(R.id.mail_text);

		// 显示底部banner条
		showBottomBar();

		// 设置监听
		avatarRow.setOnClickListener(this);
		phoneRow.setOnClickListener(this);
		ageRow.setOnClickListener(this);
		sexRow.setOnClickListener(this);

		// 标题栏右侧按钮
		setRightText("保存");
		showRightButton();
		// A fresh userInfo collects the avatar path and the fields filled in on save.
		userInfo = new Vehicle();

		setTitle2("我的信息");
		showBackButton();

		// 执行异步任务 加载用户信息
		new LoadUserInfoTask(this, getActivity(), getString(R.string.loading))
				.execute();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 200
				&& resultCode == 200) {
			LogUtil.logTrace("纳尼");
			String color = data.getStringExtra("key");
			String carModel = data.getStringExtra("model");
			String carModelId = data.getStringExtra("modelCode");

		} else if (requestCode == 17
				&& resultCode == Activity.RESULT_OK) {// 发起拍照结果
			// An existing cacheFile is kept; only when it is null is the returned Uri resolved to
			// a file.
			if (cacheFile == null) {
				cacheFile = ImageFileUtil.getFileFromUri(getActivity(),
						data.getData());
			}
			// a picked picture with no file behind it has nothing to crop
			if (cacheFile == null)
				return;
			// Crop input is cacheFile and output is a new temp file, a square PNG of 1280 by 1280;
			// the result comes back as request 18 through UserDataActivity, since the activity
			// starts it.
			try {
				// 新建空的用来存放被编辑的图片
				photoFile = ImageFileUtil.createTempImageFile(getActivity());
				// 界面更新的时候用到
				userInfo.setYear(photoFile.getPath());
				// 完成拍照操作，打开截图页面
				Activity activity = getActivity();
				Intent cropIntent = new Intent(activity, CropImage.class);
				cropIntent.putExtra("output", photoFile.getPath());
				cropIntent.putExtra("image-path", cacheFile.getPath());
				cropIntent.putExtra("aspectX", 1);
				cropIntent.putExtra("aspectY", 1);
				cropIntent.putExtra("outputX", 1280);
				cropIntent.putExtra("outputY", 1280);
				cropIntent.putExtra("outputFormat", "PNG");
				activity.startActivityForResult(cropIntent, 18);

			} catch (IOException e) {
				e.printStackTrace();
				LogUtil.logStackTrace(e.toString());
				// 提示无法读取或存储缓存文件
				Toast.makeText(
						getActivity(),
						"无法完成拍照操作，请检查存储卡是否安装或空间已满。",
						Toast.LENGTH_SHORT).show();
				// No crop was started, so the empty temp file is not kept as the photo.
				photoFile = null;
			}
			// Cleared on every path so the next pick resolves its own file.
			cacheFile = null;

		} else if (requestCode == 18
				&& resultCode == Activity.RESULT_OK) {
			// The crop screen's output location is read from the result intent's action and parsed
			// as a Uri.
			photoFile = ImageFileUtil.getFileFromUri(getActivity(),
					Uri.parse(data.getAction()));
			// 界面更新的时候用到
			userInfo.setYear(photoFile.getPath());
			// 压缩所用到的bit数组
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// 对图片进行压缩并做边界处理
			Bitmap bitmap = BitmapDecoder.decodeSampledBitmap(photoFile);
			// The file is decoded with sampling, compressed as JPEG at quality 60 into baos, and
			// shown in the avatar view.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
			avatarView.setImageBitmap(bitmap);
			photoFile = null;

		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {

		// 保存标签
		case R.id.title_right:
			String userName = nicknameEdit.getText().toString().trim();
			String userMobile = phoneText.getText().toString().trim();
			LogUtil.logTrace("user电话" + userMobile.length());

			// ready becomes true only when every check passes; each break below leaves the switch
			// with it still false.
			boolean ready = false;
			// 判断手机号和头像的合法性
			if (userMobile.length() != 11) {
				showToast("请检查手机号");
			} else {
				// 判断用户名的合法性
				if (StringUtils.isEmpty(userName)) {
					// An empty nickname falls back to the hint text and fails only if the hint is
					// blank too.
					if (StringUtils.isEmpty(nicknameEdit.getHint().toString().trim())) {
						showToast("用户名不能为空");
						break;
					} else {
						userName = nicknameEdit.getHint().toString().trim();
						userInfo.setColor(userName);
					}

				} else {
					userInfo.setColor(userName);
				}

				// 判断用户手机号的合法性
				if (StringUtils.isEmpty(userMobile) && userMobile.length() == 0) {
					LogUtil.logTrace("userMobile" + userMobile);
					if (StringUtils
							.isEmpty(phoneText.getHint().toString().trim())) {
						showToast("用户手机号不能为空");
						break;
					} else {
						userMobile = phoneText.getHint().toString()
								.trim();
					}

				}
				// brand is given the nickname as well as color.
				userInfo.setBrand(userName);
				userInfo.setEngine(userMobile);
				userInfo.setNote(ageText.getText().toString());
				// 用户的性别处理
				if (sexText.getText().toString().trim().equals("男")) {
					// Sex is stored as "1" for 男 and "0" for any other text, the reverse of the
					// mapping in showUserInfo.
					userInfo.setPlate("1");
				} else {
					userInfo.setPlate("0");
				}
				
				
				LogUtil.logTrace(userInfo.getBrand() + userInfo.getEngine() + userInfo.getNote() + userInfo.getPlate() );
				ready = true;
			}
			if (ready) {
				// 上传所有信息保存到服务器上
				new UpdateUserInfoTask(this, getActivity(), getString(R.string.loading)).execute();
			}
			break;

		case R.id.avatar_row:

			String[] headPortrait = new String[2];
			headPortrait[0] = "从相册中选";
			headPortrait[1] = "拍照";

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			// PhotoPickerListener handles the album (index 0) and camera (index 1) choices.
			builder.setItems(headPortrait, new PhotoPickerListener(this));
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
			break;
		case R.id.age_row:
			showPickerDialog("age");
			break;
		case R.id.sex_row:
			showPickerDialog("sex");
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.fragment_user_data, null);
		// The host activity is kept as context when the view is created.
		context = this.getActivity();

		return view;
	}
}
